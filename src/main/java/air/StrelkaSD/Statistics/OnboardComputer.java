/*
 * Keeps the running trip statistics (path length, speed sum and count, maximum speed, trip start,
 * activity and movement time) and persists them in the onboard_computer SharedPreferences. The
 * single instance loads saved values when it is constructed. recordSpeed updates the speed values
 * on every call but saves only on every 27th call, while resetTrip zeroes the trip and saves at
 * once. lastSpeed and gpsAccuracy are kept in memory only.
 */
package air.StrelkaSD.Statistics;

import app.ads.Clock;

import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;
import java.util.Timer;

public final class OnboardComputer {
    /**
     * Created on first use of the class; the constructor reads MainApplication.appContext then, so
     * that context must already be set.
     */
    public static final OnboardComputer INSTANCE = new OnboardComputer();
    public final Context context;
    public Timer timer;
    public boolean loaded;
    public int saveCounter;
    public int pathLength;
    public double speedSum;
    public int speedCount;
    public float maxSpeed;
    public long tripStart;
    public int saveInterval;
    public int activityTime;
    public int movementTime;
    public float lastSpeed;
    // GPS accuracy in metres, rounded; written by RadarController, shown by OnboardComputerView.
    public int gpsAccuracy;

    public OnboardComputer() {
        context = MainApplication.appContext;
        loaded = false;
        saveCounter = 0;
        pathLength = 0;
        speedSum = 0;
        speedCount = 0;
        maxSpeed = 0.0f;
        tripStart = Clock.now();
        saveInterval = 1000;
        activityTime = 0;
        movementTime = 0;
        lastSpeed = 0.0f;
        load();
    }

    public final void saveIfDue(String importance) {
        // importance is compared by reference, which matches when callers pass the literal
        // "IMPORTANCE_HIGH", as resetTrip does. Low-importance calls raise saveCounter from 0 to
        // 26 without saving, so the 27th call saves and resets it.
        if (saveCounter > 25 || importance == "IMPORTANCE_HIGH") {
            saveCounter = 0;

            SharedPreferences prefs = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();

            edit.putInt("pathLength", this.pathLength);
            // The double sum is stored as a float, so precision is lost on reload.
            edit.putFloat("averageSpeedSum", (float) this.speedSum);
            edit.putInt("averageSpeedCount", this.speedCount);
            edit.putLong("tripStartTime", this.tripStart);
            edit.putFloat("maxSpeed", this.maxSpeed);
            edit.putInt("activityTime", this.activityTime);
            edit.putInt("movementTime", this.movementTime);
            // apply writes asynchronously and reports no failure.
            edit.apply();

        } else {
            saveCounter++;
        }
    }

    public final void load() {
        SharedPreferences prefs = context.getSharedPreferences("onboard_computer", Context.MODE_PRIVATE);
        try {
            this.pathLength = prefs.getInt("pathLength", 0);
            this.speedSum = prefs.getFloat("averageSpeedSum", 0.0f);
            this.speedCount = prefs.getInt("averageSpeedCount", 0);
            this.maxSpeed = prefs.getFloat("maxSpeed", 0.0f);
            // With no saved trip, the start time is now.
            this.tripStart = prefs.getLong("tripStartTime", (new Date()).getTime());
            this.activityTime = prefs.getInt("activityTime", 0);
            this.movementTime = prefs.getInt("movementTime", 0);
        } catch (Exception e) {
            // A stored value of another type makes its getter throw ClassCastException, and every
            // counter then restarts from zero.
            Log.e("HUD_Speed", "OnboardComputer: load data error:" + e.getMessage());
            this.pathLength = 0;
            this.speedCount = 0;
            this.speedSum = 0;
            this.tripStart = Clock.now();
            this.maxSpeed = 0f;
            this.activityTime = 0;
            this.movementTime = 0;
        }
        loaded = true;
    }

    public final void recordSpeed(float speed) {
        // Loads first if nothing was loaded yet, although the constructor has already loaded once.
        if (!loaded) load();
        lastSpeed = speed;
        speedSum = speedSum + (double) speed;
        speedCount++;
        // maxSpeed is a running maximum that only resetTrip lowers.
        if (speed > maxSpeed) maxSpeed = speed;
        saveIfDue("IMPORTANCE_LOW");
    }

    public final void resetTrip() {
        tripStart = Clock.now();
        maxSpeed = 0.0f;
        pathLength = 0;
        speedCount = 0;
        speedSum = 0.0;
        activityTime = 0;
        movementTime = 0;
        // Passing IMPORTANCE_HIGH writes the zeroed values at once instead of waiting for the
        // counter.
        saveIfDue("IMPORTANCE_HIGH");
    }
}
