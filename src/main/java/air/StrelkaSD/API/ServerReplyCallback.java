/*
 * Carries two sets of reply handlers on one object. The road-API handlers cast sensor to
 * AccelerationSensor, set its static limits and start or stop its listening. The profile handlers
 * cast activity to ProfileActivity, update AppSettings and redraw the screen. Each handler reads
 * only its own field, so a caller must fill the field its handler casts; a value of the wrong type
 * throws ClassCastException at the cast.
 */
package air.StrelkaSD.API;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Statistics.AccelerationSensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import app.ads.DelayedTask;

import java.util.Timer;

import model.UserInfo;

/**
 * The app's callback for two server replies. Callers build it with the objects it works on in
 * sensor and activity. RadarController passes the AccelerationSensor twice and receives the
 * road-API state through onRoadsApiState() or onRoadsApiStateFailed(); ProfileActivity passes
 * itself (activity) and receives the quickLogin reply of a deep link through onProgress() or
 * onResult().
 */
public class ServerReplyCallback implements ResultListener {
    public final Object sensor;
    public final Object activity;

    public ServerReplyCallback(Object sensor, Object activity) {
        this.sensor = sensor;
        this.activity = activity;
    }

    /**
     * The road-API state arrived. Its thresholds become the AccelerationSensor limits; when the
     * server allows road input the sensor starts listening (gravity, magnetic field, linear
     * acceleration) and every sendEventRate ms a DelayedTask closes the window and sends the
     * strongest event. Otherwise the sensor stays stopped.
     */
    public final void onRoadsApiState(float accelerationThreshold, float speedThreshold, float rotationThreshold, float stabilizationTimeout, float sendEventRate, boolean allowed) {
        AccelerationSensor sensor = (AccelerationSensor) this.sensor;
        // A disallowed reply stops the sensor before any limit is touched, so the previous static
        // limits stay as they were.
        if (!allowed) {
            sensor.stopListening();
            return;
        }
        // The limits are static, so they are shared by every AccelerationSensor; Math.round turns
        // the float thresholds into whole numbers (2.6 gives 3), while minSpeed keeps its
        // fraction.
        AccelerationSensor.minEventAccel = Math.round(accelerationThreshold);
        AccelerationSensor.minSpeed = speedThreshold;
        AccelerationSensor.jitterLimit = Math.round(rotationThreshold);
        AccelerationSensor.stableWindowMs = Math.round(stabilizationTimeout);
        // The long cast truncates, so 4999.9 gives 4999.
        AccelerationSensor.sessionTimeoutMs = (long) sendEventRate;

        SensorManager sensorManager = (SensorManager) MainApplication.appContext.getSystemService(Context.SENSOR_SERVICE);
        // Returns early when there is no sensor service, or when this sensor already holds a
        // manager. A repeated reply therefore registers no second set of listeners and schedules
        // no second task.
        if (sensorManager == null || sensor.sensorManager != null) return;
        // The manager is stored before the listeners are registered, so the guard above sees it on
        // the next reply.
        sensor.sensorManager = sensorManager;
        sensorManager.registerListener(sensor, sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensor, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensor, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_GAME);
        // The meter starts empty for the first window.
        sensor.meter.reset();
        // The timer is created once and reused by later starts.
        if (sensor.timer == null) sensor.timer = new Timer();
        // Periods under a second are raised to one second: sendEventRate 500 gives 1000 ms, 3000
        // stays 3000; the first run comes after one full period.
        long period = Math.max(1000L, AccelerationSensor.sessionTimeoutMs);
        sensor.timer.scheduleAtFixedRate(new DelayedTask(sensor), period, period);
    }

    /**
     * The road-API state could not be had: the sensor is not started, and a later radar start
     * may ask again.
     */
    public final void onRoadsApiStateFailed() {
        Log.e("HUD_Speed", "API: getRoadsAPIState failed");
        ((AccelerationSensor) sensor).running = false;
    }

    /**
     * Profile role: the quickLogin of a deep link failed (code -1). The spinner closes and the
     * sign-in error is shown.
     */
    @Override
    public final void onProgress(int code) {
        // The code argument is not inspected, so every call closes the spinner and shows the
        // sign-in error.
        ProfileActivity activity = (ProfileActivity) this.activity;
        ProfileActivity.dismissProgressDialog(activity);
        ProfileActivity.showMessage(activity, activity, activity.getString(R.string.profile_sign_in_error_message), activity.getString(R.string.btn_close));
    }

    /**
     * Profile role: the quickLogin reply. The session token, name, rating and pro flags it carries
     * are stored (the server alone decides pro), then the screen redraws and the spinner closes.
     */
    @Override
    public final void onResult(UserInfo user) {
        final ProfileActivity activity = (ProfileActivity) this.activity;
        AppSettings settings = activity.settings;
        // This is read before any update, so the check below can tell a change from no pro to pro.
        boolean hadProAccess = settings.hasProAccess();
        // A reply that is not logged in, or that carries an empty token, stores nothing; the pro
        // check below then compares unchanged settings and does nothing.
        if (user.loggedIn && !user.token.equals("")) {
            settings.setUserToken(user.token);
            settings.setUserName(user.userName);
            settings.setUserRating(user.points);
            settings.setUserProFlags(user.subscribed, false);
            settings.setUserHasProInPast(user.trialUsed, false);
            activity.daysRemaining = user.daysRemaining;
        }
        // Gaining pro access marks onboarding as not completed, as the other profile replies do,
        // so the pro slides are shown.
        if (!hadProAccess && settings.hasProAccess()) {
            settings.setOnBoardingCompleted(Boolean.FALSE);
        }
        // The views are updated only while the profile screen is active, and runOnUiThread is used
        // because view changes must run on the UI thread.
        if (ProfileActivity.isActive) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.updateProfileViews();
                    ProfileActivity.dismissProgressDialog(activity);
                }
            });
        }
    }
}
