/*
 * Collects the acceleration data that AccelerationSensor produces: record events, running sums of
 * sampled speed and acceleration, and a random subset of samples for CSV export. The sensor writes
 * the lists and counters from its callback. The query methods iterate events and log a
 * ConcurrentModificationException instead of failing when the list changes mid-iteration. reset
 * must run before sampling begins, because the sensor records only while ready is true.
 */
package air.StrelkaSD.Statistics;

import app.ads.Clock;

import air.StrelkaSD.MainApplication;

import android.util.Log;

import files.RadarChecks;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Locale;

public final class AccelerationMeter {
    /**
     * Each added event has a higher magnitude than every stable event before it, so the list gains
     * only new records until markUnstable lowers the stable maximum.
     */
    public final ArrayList<AccelerationEvent> events;
    /**
     * Parallel to speeds: entry i of both lists comes from the same sample, and exportCsv relies
     * on that.
     */
    public final ArrayList<Float> accelerations;
    public final ArrayList<Float> speeds;
    public final AccelerationSensor sensor;
    public String name;
    public int eventCount;
    public float eventPeakSum;
    public float eventSpeedSum;
    public float sumAccel;
    public float sumSpeed;
    public int sampleCount;
    public int skipCount;
    /**
     * Wall-clock start of the current calm period, or 0 while the orientation is jittering.
     */
    public long stableSince;
    public boolean stable;
    public boolean ready;

    public AccelerationMeter(AccelerationSensor sensor) {
        this.sensor = sensor;
        this.events = new ArrayList<AccelerationEvent>();
        this.accelerations = new ArrayList<Float>();
        this.speeds = new ArrayList<Float>();
        this.name = "";
        this.eventCount = 0;
        this.eventPeakSum = 0f;
        this.eventSpeedSum = 0f;
        this.sumAccel = 0f;
        this.sumSpeed = 0f;
        this.sampleCount = 0;
        this.skipCount = 0;
        this.stableSince = 0;
        this.stable = false;
        this.ready = false;
    }

    public final AccelerationEvent findMaxEvent() {
        // Starting from a zero event means an empty list or one without stable events returns
        // magnitude 0 at position 0, 0. Ties keep the earliest event because the comparison is
        // strict. The result is a fresh copy, so its timestamp is the copy time and its stable
        // flag is true.
        AccelerationEvent maxEvent = new AccelerationEvent(0, 0, 0, 0, 0);
        try {
            for (AccelerationEvent event : events) {
                if (event.stable && event.magnitude > maxEvent.magnitude) {
                    maxEvent = new AccelerationEvent(event.magnitude, event.latitude, event.longitude, event.speed, event.bearing);
                }
            }
        } catch (ConcurrentModificationException e) {
            // The best match found before the list changed is returned.
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getMaxAccelerationEvent()");
        }
        return maxEvent;
    }

    public final int countStable() {
        int stableCount = 0;
        try {
            for (AccelerationEvent event : events) {
                if (event.stable) stableCount++;
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in getStableEventsCount()");
        }
        return stableCount;
    }

    public final void exportCsv() {
        File filepath = MainApplication.appContext.getFilesDir();

        Date timestamp = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.US);
        // Gives names like acc_data_<yyyy-MM-dd HH-mm-ss>.csv, with hyphens rather than colons in
        // the time part; each row below is index, acceleration, speed.
        String fileName = "acc_data_" + dateFormat.format(timestamp) + ".csv";

        StringBuilder str = new StringBuilder();

        str.append("id,acc,speed");
        // Reads speeds at the same index, so both lists must have equal length.
        for (int i = 0; i < accelerations.size(); i++) {
            str.append("\n");
            str.append(i);
            str.append(",");
            str.append(accelerations.get(i));
            str.append(",");
            str.append(speeds.get(i));
        }
        int accPointsCount = accelerations.size();

        String accDataCsvStr = str.toString();
        File accDataFile = new File(filepath, fileName);
        RadarChecks.writeFile(accDataFile, accDataCsvStr);

    }

    public final void markUnstable() {
        // Events newer than stableWindowMs lose stable. With the default 5000 at now = 100000,
        // every event stamped after 95000 is cleared and older ones keep the flag. The meter then
        // needs a new calm period before it samples again.
        long nowTime = Clock.now();
        try {
            for (AccelerationEvent event : events) {
                if (event.stable && event.timestamp > nowTime - AccelerationSensor.stableWindowMs) {
                    event.stable = false;
                }
            }
        } catch (ConcurrentModificationException e) {
            Log.e("HUD_Speed", "AccelerationMeter: ConcurrentModificationException in setUnStable()");
        }
        stable = false;

        int stableCount = countStable();
        int allCount = events.size();
    }

    /**
     * Clears the meter the sensor holds, which is this instance when built by AccelerationSensor.
     * eventCount, eventPeakSum, stable and stableSince are left as they are. ready is set so sampling
     * can begin.
     */
    public synchronized final void reset() {
        sensor.meter.events.clear();
        sensor.meter.accelerations.clear();
        sensor.meter.speeds.clear();
        sensor.meter.sumSpeed = 0;
        sensor.meter.sumAccel = 0;
        sensor.meter.sampleCount = 0;
        sensor.meter.skipCount = 0;
        sensor.meter.ready = true;
    }
}
