/*
 * Turns device motion into acceleration statistics for the trip. A single instance receives
 * gravity, magnetic field and linear acceleration readings, and for each acceleration reading it
 * uses the latest gravity and magnetic values to take one component of the transformed vector.
 * Samples count only while speed is at least minSpeed, the orientation has stayed steady for
 * stableWindowMs and lastSensorTime is under 3 s old. New record peaks become AccelerationEvents
 * in the AccelerationMeter. Position, speed, bearing and lastSensorTime are only read here.
 */
package air.StrelkaSD.Statistics;

import app.ads.Clock;

import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;

import app.holder.GeoUtils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Timer;

public final class AccelerationSensor implements SensorEventListener {
    public static final AccelerationSensor INSTANCE;
    /**
     * Thresholds shared by all callers: minimum rounded peak for an event (2), minimum speed (2),
     * maximum summed angle change per reading (7), calm period in ms (5000) and sessionTimeoutMs
     * (30000).
     */
    public static int minEventAccel;
    public static float minSpeed;
    public static int jitterLimit;
    public static int stableWindowMs;
    public static long sessionTimeoutMs;

    static {
        INSTANCE = new AccelerationSensor();
        minEventAccel = 2;
        minSpeed = 2f;
        jitterLimit = 7;
        stableWindowMs = 5000;
        sessionTimeoutMs = 30000;
    }

    public final SpeedApi api;
    public final AccelerationMeter meter;
    public SensorManager sensorManager;
    public Timer timer;
    /**
     * Latest raw gravity and magnetic readings; both must be non-null before any acceleration
     * reading is processed.
     */
    public float[] gravity;
    public float[] geomagnetic;
    public boolean running;
    public long lastSensorTime;
    public float lastLatitude;
    public float lastLongitude;
    public float speed;
    public int bearing;
    /**
     * Orientation in whole degrees from the previous acceleration reading, used to measure jitter.
     */
    public int lastPitch;
    public int lastRoll;
    public int lastAzimuth;
    public final AppSettings settings;

    public AccelerationSensor() {
        settings = AppSettings.getInstance();
        api = SpeedApi.instance;
        meter = new AccelerationMeter(this);
        timer = new Timer();
        gravity = null;
        geomagnetic = null;
        running = false;
        lastSensorTime = 0;
        lastLatitude = 0f;
        lastLongitude = 0f;
        speed = 0f;
        bearing = 0;
        lastPitch = 0;
        lastRoll = 0;
        lastAzimuth = 0;
    }

    public final void stopListening() {
        // Unregisters from all sensors and cancels the timer; both fields end up null, so a later
        // start must supply a new SensorManager and Timer.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (running) {
            running = false;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // stub
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Once eventCount exceeds 1000, every reading is ignored.
        if (meter.eventCount > 1000) return;

        switch (event.sensor.getType()) {
            case Sensor.TYPE_GRAVITY:
                // The array reference is kept as it is; only the most recent reading of each kind
                // is used.
                gravity = event.values;
                return;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = event.values;
                return;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                if (gravity != null && geomagnetic != null) {
                    if (meter.ready && speed >= minSpeed) {
                        // Readings are used only while lastSensorTime is less than 3000 ms old.
                        if (Clock.now() - lastSensorTime < 3000) {
                            try {
                                float[] vals = new float[4];
                                vals[0] = event.values[0];
                                vals[1] = event.values[1];
                                vals[2] = event.values[2];
                                // A fourth component of 0 makes this a direction vector, so the
                                // translation part of the 4x4 matrix has no effect.
                                vals[3] = 0f;

                                float[] rotation = new float[16];
                                float[] inclination = new float[16];
                                float[] angles = new float[3];
                                float[] globalToLocal = new float[16];
                                float[] localize = new float[16];

                                // The 16-element arrays make getRotationMatrix fill 4x4 matrices,
                                // which the OpenGL Matrix helpers below work with.
                                SensorManager.getRotationMatrix(rotation, inclination, gravity, geomagnetic);
                                SensorManager.getOrientation(rotation, angles);

                                Matrix.invertM(globalToLocal, 0, rotation, 0);
                                Matrix.multiplyMV(localize, 0, globalToLocal, 0, vals, 0);
                                // Only the absolute third component of the transformed vector is
                                // kept as acceleration, so its sign is lost.
                                float accel = Math.abs(localize[2]);

                                // radians to degrees
                                int azimuth = (int) Math.round(angles[0] * 57.296);
                                int pitch = (int) Math.round(angles[1] * 57.296);
                                int roll = (int) Math.round(angles[2] * 57.296);

                                // Jitter sums the angleDifference results for azimuth, roll and
                                // pitch against the previous reading.
                                int jitter = GeoUtils.angleDifference(azimuth, lastAzimuth) +
                                        GeoUtils.angleDifference(roll, lastRoll) +
                                        GeoUtils.angleDifference(pitch, lastPitch);

                                lastAzimuth = azimuth;
                                lastPitch = pitch;
                                lastRoll = roll;

                                // Stability works as a state machine. Jitter over the limit ends
                                // stability and the calm period; a calm reading with stableSince 0
                                // starts a calm period; calm readings more than stableWindowMs
                                // later turn stable on. For example, a calm period starting at t =
                                // 10000 ms makes the meter stable on the first calm reading after
                                // 15000 ms.
                                if (jitter > jitterLimit) {
                                    if (meter.stable) meter.markUnstable();
                                    meter.stableSince = 0;
                                } else if (meter.stableSince == 0) {
                                    meter.stableSince = (new Date()).getTime();
                                } else if (!meter.stable && ((new Date()).getTime() - meter.stableSince) > stableWindowMs) {
                                    meter.stable = true;
                                }
                                // Unstable readings are only counted in skipCount.
                                if (!meter.stable) {
                                    meter.skipCount++;
                                    return;
                                }
                                meter.sampleCount++;
                                meter.sumSpeed = meter.sumSpeed + speed;
                                meter.sumAccel = meter.sumAccel + accel;
                                // Events use the rounded magnitude: with a stable maximum of 3, a
                                // reading of 3.4 rounds to 3 and is dropped, while 3.6 rounds to 4
                                // and is recorded.
                                int peak = Math.round(accel);
                                float latitude = lastLatitude;
                                float longitude = lastLongitude;
                                float currentSpeed = speed;
                                int currentBearing = bearing;

                                ArrayList<AccelerationEvent> events = meter.events;
                                if (peak >= minEventAccel) {
                                    // Same scan as AccelerationMeter.findMaxEvent but keeping only
                                    // the magnitude; with no stable events the maximum is 0, so
                                    // any peak of at least minEventAccel is recorded.
                                    int maxAccel = 0;
                                    try {
                                        for (AccelerationEvent ev : events) {
                                            if (ev.stable && ev.magnitude > maxAccel) {
                                                maxAccel = ev.magnitude;
                                            }
                                        }
                                    } catch (ConcurrentModificationException e) {
                                        Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAcceleration()");
                                    }
                                    if (peak > maxAccel) {
                                        // The event keeps the last GPS fix's position, speed and
                                        // bearing.
                                        events.add(new AccelerationEvent(peak, latitude, longitude, currentSpeed, currentBearing));
                                    }
                                }
                                // About one stable sample in ten is kept for CSV export, up to
                                // 5000 pairs.
                                if (Math.random() < 0.1) {
                                    if (meter.speeds.size() < 5000) {
                                        meter.speeds.add(speed);
                                        meter.accelerations.add(accel);
                                    }
                                }
                                // skipCount grows on both the unstable and the processed path, but
                                // not on the early returns above.
                                meter.skipCount++;
                                return;
                            } catch (Exception e) {
                                // Any error in processing is logged and listening stops, so no
                                // further readings arrive until the listener is registered again.
                                Log.e("HUD_Speed", "AccelerationMeter: [x] Error in sensors event processing: " + e.getMessage());
                                stopListening();
                                return;
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }
}
