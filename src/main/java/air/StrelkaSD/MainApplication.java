/*
 * Tracks whether any activity of the app is visible and broadcasts changes over the default
 * EventBus. onActivityStarted and onActivityStopped keep a started-activity count, and the first
 * start or last real stop flips the static inForeground flag and posts AppForegroundEvent or
 * AppBackgroundEvent. onCreate registers these callbacks and, from API 26, creates two
 * sound-disabled notification channels. Static fields hold the application context and flags read
 * elsewhere.
 */
package air.StrelkaSD;

import app.ads.AndroidCompat;
import app.ads.AndroidApiHelper;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import events.AppBackgroundEvent;
import events.AppForegroundEvent;

import radar.RadarController;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context appContext;
    
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped; the two must stay paired for
     * the zero check to detect the app leaving.
     */
    public int activityStartCount = 0;
    /**
     * Taken from the last stopped activity. During a rotation the stop brings the count to 0 with
     * this true, so no background event is posted; the following start also posts nothing, and
     * inForeground stays true throughout.
     */
    public boolean changingConfigurations = false;
    public static boolean inForeground = false;
    /**
     * Set by MainService when a start is redelivered; while false, leaving the app stops
     * MainService whenever the radar is enabled.
     */
    public static boolean serviceStarted = false;
    // Read by MainActivity before it sets up map mode, and by AboutProActivity before it queries
    // billing products; nothing turns them off.
    public static boolean mapsEnabled = true;
    public static boolean billingEnabled = true;
    
    // The host may build the manifest's receivers (whose fields reach CameraDatabase and SpeedApi)
    // before onCreate, so the context is set as soon as the application is attached.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        appContext = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Replaced by the application context once creation runs.
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(this);
        
        // Channels exist only from API 26; each has its sound disabled before registration,
        // because the system fixes a channel's sound once it is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = AndroidApiHelper.createMainServiceNotificationChannel();
            AndroidApiHelper.disableChannelSound(notificationChannel);
            NotificationManager notificationManager = (NotificationManager)AndroidCompat.getNotificationManager(this);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = AndroidApiHelper.createAutoNotificationChannel();
            AndroidApiHelper.disableChannelSound(notificationChannel);
            NotificationManager notificationManager = (NotificationManager)AndroidCompat.getNotificationManager(this);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    
    @Override
    public final void onActivityStarted(Activity activity) {
        // From a count of 0, the first started activity makes it 1 and posts the foreground event
        // unless the app is returning from a configuration change or is already marked foreground.
        if (++activityStartCount == 1 && !changingConfigurations && !inForeground) {
            inForeground = true;
            EventBus.getDefault().post(new AppForegroundEvent());
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        // The last real stop brings the count to 0, posts the background event and may stop
        // MainService.
        if (--activityStartCount == 0 && !changingConfigurations && inForeground) {
            inForeground = false;
            EventBus.getDefault().post(new AppBackgroundEvent());
            if (!serviceStarted && RadarController.INSTANCE.radarEnabled) stopService(new Intent(getApplicationContext(), MainService.class));
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {}
    
}
