/*
 * Timer task that branches on kind to one of several jobs, casting target to the object that job
 * acts on. Kinds 1 and 2 wait until a receiver's database is loaded, start one update and cancel
 * that receiver's timer. Kind 6 ticks an onboard computer's time counters, and the remaining kinds
 * re-post a service notification, play the next sound or step a speedometer needle. Kind 5 marks
 * an acceleration meter not ready and schedules a kind 4 task 250 ms later with itself as target.
 * Kind 4 reads the sensor back through that wrapper, reports the event from findMaxEvent when it
 * qualifies, then resets the meter.
 */
package app.ads;

import air.StrelkaSD.MainService;
import air.StrelkaSD.Receivers.BluetoothConnectionReceiver;
import air.StrelkaSD.Receivers.BootDeviceReceiver;
import air.StrelkaSD.Statistics.AccelerationEvent;
import air.StrelkaSD.Statistics.AccelerationMeter;
import air.StrelkaSD.Statistics.AccelerationSensor;
import air.StrelkaSD.Statistics.OnboardComputer;
import air.StrelkaSD.API.DispatchRunnable;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Views.SpeedometerView;

import android.app.NotificationManager;
import android.util.Log;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Timer;
import java.util.TimerTask;

import audio.SoundPlayer;

public final class DelayedTask extends TimerTask {
    /**
     * Object that run acts on; its runtime type must match kind, or the cast in run throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Selects the branch in run. Kinds 0, 3 and 4 have no dedicated constructor and must be passed
     * to the two-argument one; 7 and any unlisted value fall to the default branch.
     */
    public int kind;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DelayedTask(BluetoothConnectionReceiver bluetoothConnectionReceiver) {
        this(1, bluetoothConnectionReceiver);
    }

    public DelayedTask(BootDeviceReceiver bootDeviceReceiver) {
        this(2, bootDeviceReceiver);
    }

    public DelayedTask(AccelerationSensor accelerationSensor) {
        this(5, accelerationSensor);
    }

    public DelayedTask(OnboardComputer onboardComputer) {
        this(6, onboardComputer);
    }

    public DelayedTask(SpeedometerView speedometerView) {
        this(7, speedometerView);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainService mainService = (MainService) target;
                // The notification is rebuilt and posted under id 1, replacing the previous one,
                // only while radar is enabled.
                if (mainService.tracker.radarEnabled) {
                    ((NotificationManager) mainService.getSystemService("notification")).notify(1, mainService.buildNotification());
                    return;
                }
                return;
            }
            case 1: {
                BluetoothConnectionReceiver bluetoothConnectionReceiver = (BluetoothConnectionReceiver) target;
                // Until the database has loaded this run does nothing and the timer keeps firing;
                // the first run after loading starts a single update and cancels the timer so it
                // does not repeat.
                if (bluetoothConnectionReceiver.database.loaded) {
                    bluetoothConnectionReceiver.database.updateDataBase(bluetoothConnectionReceiver.settings.getDataBaseCountry(), bluetoothConnectionReceiver.settings.getUseBetaServer());
                    bluetoothConnectionReceiver.timer.cancel();
                    return;
                }
                return;
            }
            case 2: {
                // Same loaded, then update, then cancel sequence as kind 1, applied to the boot
                // receiver's database and timer.
                BootDeviceReceiver bootDeviceReceiver = (BootDeviceReceiver) target;
                if (bootDeviceReceiver.database.loaded) {
                    bootDeviceReceiver.database.updateDataBase(bootDeviceReceiver.settings.getDataBaseCountry(), bootDeviceReceiver.settings.getUseBetaServer());
                    bootDeviceReceiver.timer.cancel();
                    return;
                }
                return;
            }
            case 3: {
                SoundPlayer soundPlayer = (SoundPlayer) target;
                soundPlayer.playNext();
                return;
            }
            case 4: {
                // Here target is the kind 5 task that scheduled this one, so the sensor sits one
                // level further down.
                AccelerationSensor accelerationSensor = ((AccelerationSensor) (((DelayedTask) target).target));
                AccelerationMeter accelerationMeter = accelerationSensor.meter;
                // The meter is locked while its lists and counters are read and updated; a
                // ConcurrentModificationException during the send is caught and logged, and that
                // event is not sent.
                synchronized (accelerationMeter) {
                    // In developer mode a non-empty sample set is exported to CSV first. The size
                    // check keeps the following min and max calls, whose results are discarded,
                    // from throwing on empty lists.
                    if (accelerationMeter.sensor.settings.isDeveloperMode() && accelerationMeter.accelerations.size() > 0) {
                        accelerationMeter.exportCsv();
                        Collections.min(accelerationMeter.accelerations);
                        Collections.max(accelerationMeter.accelerations);
                        Collections.min(accelerationMeter.speeds);
                        Collections.max(accelerationMeter.speeds);
                    }
                    // An event is picked and checked only when countStable returns non-zero.
                    if (accelerationMeter.countStable() != 0) {
                        AccelerationEvent maxEvent = accelerationMeter.findMaxEvent();
                        accelerationMeter.countStable();
                        accelerationMeter.events.size();
                        int magnitude = maxEvent.magnitude;
                        // Events are kept only with magnitude in [minEventAccel, 100] and speed
                        // in [minSpeed, 50]. Once eventCount passes 1000 no more data is sent.
                        if (magnitude <= 100 && magnitude >= AccelerationSensor.minEventAccel) {
                            float speed = maxEvent.speed;
                            if (!(speed < AccelerationSensor.minSpeed) && !(speed > 50.0f)) {
                                // Any previousCount up to 1000 is accepted, so eventCount can
                                // reach 1001 before no further events are counted or sent.
                                int previousCount = accelerationMeter.eventCount;
                                if (previousCount <= 1000) {
                                    accelerationMeter.eventCount = previousCount + 1;
                                    // Running totals; the averages below divide them by the new
                                    // count. E.g. eventPeakSum 300 after 3 events gives averagePeak
                                    // 100.
                                    accelerationMeter.eventSpeedSum += speed;
                                    accelerationMeter.eventPeakSum += magnitude;

                                    try {
                                        AccelerationSensor sensor = accelerationMeter.sensor;
                                        SpeedApi api = sensor.api;
                                        float latitude = maxEvent.latitude;
                                        float longitude = maxEvent.longitude;
                                        int bearing = maxEvent.bearing;
                                        int eventCount = previousCount + 1;
                                        // average first holds the new count as a float and is then
                                        // overwritten with the mean event speed.
                                        float average = (float)eventCount;
                                        float averagePeak;
                                        if (eventCount > 0) {
                                            averagePeak = accelerationMeter.eventPeakSum / average;
                                        } else {
                                            averagePeak = 0.0F;
                                        }

                                        if (eventCount > 0) {
                                            average = accelerationMeter.eventSpeedSum / average;
                                        } else {
                                            average = 0.0F;
                                        }

                                        // Per-sample means divide by sampleCount, falling back to
                                        // 0 with no samples; for example, sumAccel 12 over 4
                                        // samples gives averageAccel 3.
                                        int samplesForAccel = accelerationMeter.sampleCount;
                                        float averageAccel;
                                        if (samplesForAccel > 0) {
                                            averageAccel = accelerationMeter.sumAccel / samplesForAccel;
                                        } else {
                                            averageAccel = 0.0F;
                                        }

                                        // Collections.max and min throw NoSuchElementException on
                                        // an empty list, and only ConcurrentModificationException
                                        // is caught here, so accelerations and speeds need at
                                        // least one element at this point.
                                        float accelerationSummary = Collections.max(accelerationMeter.accelerations);
                                        float accelerationExtreme = Collections.min(accelerationMeter.accelerations);
                                        int samplesForSpeed = accelerationMeter.sampleCount;
                                        float averageSpeed;
                                        if (samplesForSpeed > 0) {
                                            averageSpeed = accelerationMeter.sumSpeed / samplesForSpeed;
                                        } else {
                                            averageSpeed = 0.0F;
                                        }

                                        float speedExtreme = Collections.min(accelerationMeter.speeds);
                                        int skips = accelerationMeter.skipCount;
                                        float sampleRatio;
                                        // sampleRatio is samples per skip: 50 samples and 10 skips
                                        // give 5, while zero skips give 0.
                                        if (skips > 0) {
                                            sampleRatio = (float)accelerationMeter.sampleCount / (float)skips;
                                        } else {
                                            sampleRatio = 0.0F;
                                        }

                                        // Sends the event's position, speed, magnitude and
                                        // bearing, the running event averages and the per-sample
                                        // statistics, along with the meter name, app id and server
                                        // choice.
                                        api.sendRoadInputData(latitude, longitude, speed, magnitude, bearing, eventCount, averagePeak, average, averageAccel, accelerationSummary, accelerationExtreme, averageSpeed, speedExtreme, sampleRatio, accelerationMeter.name, accelerationMeter.sensor.settings.getAppId(), accelerationMeter.sensor.settings.getUseBetaServer());
                                    } catch (ConcurrentModificationException e) {
                                        Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in completed(). Data don't sent.");
                                    }
                                }
                            }
                        }
                    }
                }
                // The reset runs outside the synchronized block whether or not anything was sent,
                // so the next measurement starts from a reset meter.
                AccelerationSensor completedSensor = ((AccelerationSensor)((DelayedTask)this.target).target);
                completedSensor.meter.reset();
                return;
            }
            case 5: {
                AccelerationSensor sensor = (AccelerationSensor) target;
                // ready is cleared before the 250 ms delay; the scheduled kind 4 task receives
                // this task as its target and unwraps the sensor from it.
                sensor.meter.ready = false;
                Timer timer = new Timer();
                timer.schedule(new DelayedTask(4, this), 250L);
                return;
            }
            case 6: {
                OnboardComputer onboardComputer = (OnboardComputer) target;
                // activityTime counts every tick, while movementTime counts only ticks where the
                // last speed was positive.
                onboardComputer.activityTime += 1;
                float lastSpeed = onboardComputer.lastSpeed;
                if (lastSpeed > 0) {
                    onboardComputer.movementTime += 1;
                }
                onboardComputer.saveIfDue("IMPORTANCE_LOW");
                return;
            }
            default: {
                SpeedometerView speedometerView = (SpeedometerView) target;
                short currentDegree = speedometerView.currentDegree;
                short newDegree = speedometerView.newDegree;
                // Move the needle a tenth of the remaining distance; stop the timer once it arrives.
                if (currentDegree > newDegree) {
                    // Example: current 100 and new 40 give a gap of 60, a step of 6, and current
                    // 94. A gap under 10 still moves by 1, so the needle lands exactly on
                    // newDegree.
                    int decrease = Math.max(1, (currentDegree - newDegree) / 10);
                    speedometerView.currentDegree = (short) ((currentDegree - decrease));
                } else if (currentDegree >= newDegree) {
                    if (speedometerView.animationTimer != null) {
                        speedometerView.animationTimer.cancel();
                        speedometerView.animationTimer = null;
                    }
                } else {
                    // The upward step is negative, so subtracting it raises the degree. Example:
                    // current 40 and new 100 give (40 - 100) / 10 = -6 and current 46; min with -1
                    // guarantees at least one degree of movement.
                    int increase = Math.min(-1, (currentDegree - newDegree) / 10);
                    speedometerView.currentDegree = (short) ((currentDegree - increase));
                }
                // The update is posted to the UI thread only while a listener and a live,
                // non-finishing activity exist; otherwise the degree still changes but nothing is
                // dispatched.
                if (speedometerView.listener != null && speedometerView.activity != null &&
                        !speedometerView.activity.isDestroyed() & !speedometerView.activity.isFinishing()) {
                    speedometerView.activity.runOnUiThread(new DispatchRunnable(5, this));
                    return;
                }
            }
        }
    }
}
