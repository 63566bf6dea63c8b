/*
 * Runs the app's foreground location service. onStartCommand checks location permissions, goes
 * foreground with a notification, loads the camera database if needed, requests location updates
 * and turns on the shared RadarController. The service is registered on the default EventBus from
 * onCreate to onDestroy: background and foreground events show or remove the HudOverlay and arm or
 * cancel the auto-turn-off runnable, while GPS-state and location events refresh the notification
 * and overlay. onDestroy undoes this setup and, after a task removal, clears notifications and
 * schedules a shutdown runnable.
 */
package air.StrelkaSD;

import app.ads.DelayedTask;
import app.ads.GpsLocationListener;
import app.ads.ShutdownRunnable;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.CarAuto.CarAutoSession;
import air.StrelkaSD.DataBase.CameraDatabase;
import air.StrelkaSD.Receivers.NotificationReceiver;
import air.StrelkaSD.Settings.AppSettings;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AppBackgroundEvent;
import events.AppForegroundEvent;
import events.GpsStateEvent;
import events.LocationEvent;

import radar.RadarController;

import app.hud2.HudOverlay;

import java.util.Timer;

import androidx.core.app.NotificationCompat;

import utils.BitmapUtils;

public class MainService extends Service {
    
    /**
     * Set together by setupLocationManager and cleared together on failure or in onDestroy; a
     * non-null locationManager marks that setup ran.
     */
    public LocationListener locationListener;
    public LocationManager locationManager;
    public Location lastLocation;
    public HudOverlay hudUpdater;
    /**
     * Creation time in milliseconds; GPS-state events within the first second after it defer the
     * notification update.
     */
    public long startTime;
    
    public double latitude;
    public double longitude;

    /**
     * Set only by onTaskRemoved; onDestroy reads it to decide whether to clear notifications and
     * schedule shutdown.
     */
    public boolean stoppedByUser;
    public long lastRequestTime;
    public long lastNotifyTime;

    public final CameraDatabase database = CameraDatabase.INSTANCE;
    public final RadarController tracker = RadarController.INSTANCE;
    public final AppSettings settings = AppSettings.getInstance();

    /**
     * Returns early when already set up, so a repeated start command keeps the first registration.
     * Updates come every 1000 ms with no minimum distance. The network provider is used only when
     * getAllProviders lists it, and lastLocation always comes from the GPS provider. Any
     * exception, such as SecurityException, leaves both fields null and stops the service, which
     * onStartCommand detects.
     */
    public final void setupLocationManager() {
        if (locationManager != null) {
            Log.e("HUD_Speed", "MainService: Error in setLocationManager: locationManager already set.");
            return;
        }

        locationListener = new GpsLocationListener(this);
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        try {
            if (settings.getGpsUseGpsProvider()) locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            if (settings.getGpsUseNetworkProvider() && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            }
            lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        } catch (Exception | AssertionError exception) {
            locationManager = null;
            locationListener = null;
            stopSelf();
            Log.e("HUD_Speed", "MainService: Error in setLocationManager: " + exception.getMessage());
        }
    }
    
    @Subscribe
    public void onAppGoesToBackgroundEvent(AppBackgroundEvent event) {
        // Without PRO access the service ends as soon as the app leaves the foreground.
        if (!settings.hasProAccess()) {
            stopSelf();
            return;
        }

        // The overlay appears only after a redelivered start (serviceStarted), with the popup
        // setting on and overlay permission granted. A failure to show is printed, not rethrown,
        // so the timer logic below still runs.
        if (hudUpdater != null && settings.getShowPopup() && MainApplication.serviceStarted && BitmapUtils.canDrawOverlays(MainService.this)) {
            try {
                hudUpdater.show(settings.getShowPopupButton());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // A zero timeout disables auto-turn-off. Otherwise the runnable is removed before it is
        // posted, so repeated background events restart a single countdown instead of queuing
        // several.
        if (settings.getAutoTurnOffTimeout() != 0) {
            if (MainApplication.serviceStarted) {
                tracker.alwaysBeeperHandler.removeCallbacks(tracker.alwaysBeeperRunnable);
                tracker.alwaysBeeperHandler.postDelayed(tracker.alwaysBeeperRunnable, tracker.settings.getAutoTurnOffTimeout());
            }
        }
    }

    @Subscribe
    public void onAppGoesToForegroundEvent(AppForegroundEvent event) {
        // Returning to the foreground destroys the overlay and cancels any pending auto-turn-off;
        // the HudOverlay object stays for reuse.
        if (hudUpdater != null) hudUpdater.destroy();
        if (settings.getAutoTurnOffTimeout() != 0) {
            if (MainApplication.serviceStarted) tracker.alwaysBeeperHandler.removeCallbacks(tracker.alwaysBeeperRunnable);
        }
    }

    @Subscribe
    public void onRadarGpsStatusUpdateEvent(GpsStateEvent event) {
        String status = event.status;
        // Within 1000 ms of onCreate the update is handed to a DelayedTask on a new Timer one
        // second later; afterwards notification id 1, the id used by startForeground, is rebuilt
        // and replaced at once. For example, an event at 300 ms is deferred, while one at 1500 ms
        // updates directly.
        if (System.currentTimeMillis() - startTime < 1000) new Timer().schedule(new DelayedTask(0, this),1000);
        else {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = buildNotification();
            notificationManager.notify(1, notification);
        }
        if (hudUpdater != null) {
            // Both GPS-state and location events push the tracker's visible cameras, ambush
            // density, alert state, vehicle mode and current position into the overlay.
            hudUpdater.updateOverlay(tracker.getVisibleCams(), tracker.ambushDensity, tracker.alerting, settings.getVehicleMode(),
                    tracker.gpsState.lat, tracker.gpsState.lon);
        }
    }

    @Subscribe
    public void onRadarUpdateEvent(LocationEvent event) {
        if (hudUpdater != null) {
            hudUpdater.updateOverlay(tracker.getVisibleCams(), tracker.ambushDensity, tracker.alerting, settings.getVehicleMode(),
                    tracker.gpsState.lat, tracker.gpsState.lon);
        }
    }
    
    @Override
    public final void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        // Pairs with unregister in onDestroy; the @Subscribe methods receive events only between
        // the two.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("on_start_command_flags", Integer.toString(flags));

        // A null intent, as on a sticky restart, yields false.
        boolean startFromReceiver = intent != null && intent.getBooleanExtra("startFromReceiver", false);
        crashlytics.setCustomKey("on_start_command_intent_start_from_receiver", Boolean.toString(startFromReceiver));

        crashlytics.setCustomKey("fine_gps", Boolean.toString(BitmapUtils.hasFineLocationPermission(MainService.this)));
        crashlytics.setCustomKey("coarse gps", Boolean.toString(BitmapUtils.hasCoarseLocationPermission(MainService.this)));
        crashlytics.setCustomKey("background_gps", Boolean.toString(BitmapUtils.hasBackgroundLocationPermission(this)));

        crashlytics.setCustomKey("app_is_in_foreground", Boolean.toString(MainApplication.inForeground));

        // Both fine and coarse permission are required; missing either ends the service before it
        // goes foreground.
        if (!BitmapUtils.hasFineLocationPermission(MainService.this) || !BitmapUtils.hasCoarseLocationPermission(MainService.this)) {
            stopSelf();
            return START_NOT_STICKY;
        }

        try {
            // The location service type is passed from API 29 on; older versions use the
            // two-argument call. If startForeground throws, the exception goes to Crashlytics and
            // the service stops before requesting locations.
            int serviceType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION : 0;
            Notification notification = buildNotification();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(1, notification, serviceType);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(1, notification, serviceType);
            } else {
                startForeground(1, notification);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            crashlytics.recordException(exception);
            stopSelf();
            return START_NOT_STICKY;
        }

        // The database loads at most once per process, for the country chosen in settings.
        if (!database.loaded) database.loadDataBase(settings.getDataBaseCountry());

        // setupLocationManager reports failure only by leaving locationManager null.
        setupLocationManager();
        if (locationManager == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Created once and reused across start commands.
        if (hudUpdater == null) hudUpdater = new HudOverlay(this);
        // Only the call that switches the radar on seeds it with the last known GPS fix, passing
        // 0.0, 1000.0 and 0 as the remaining arguments; a null lastLocation skips the seed.
        if (!tracker.radarEnabled) {
            tracker.setRadarActive(true);
            if (lastLocation != null) {
                tracker.onLocationUpdate(lastLocation.getLatitude(), lastLocation.getLongitude(), 0.0, 1000.0, 0);
            }
        }

        // When the service starts with no activity visible, the overlay is shown at once instead
        // of waiting for a background event.
        if (settings.getShowPopup() && BitmapUtils.canDrawOverlays(MainService.this) && !MainApplication.inForeground) hudUpdater.show(settings.getShowPopupButton());
        // Redelivered start (START_FLAG_REDELIVERY, optionally with START_FLAG_RETRY)
        if (flags == START_FLAG_REDELIVERY || flags == (START_FLAG_REDELIVERY | START_FLAG_RETRY)) MainApplication.serviceStarted = true;
        
        // Asks the system to restart the service with the last intent after a kill. That restart
        // carries START_FLAG_REDELIVERY, which the check above turns into serviceStarted = true,
        // while a first start with flags 0 leaves it unchanged.
        return START_REDELIVER_INTENT;
    }
    
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Removing the task marks a user stop and sets CarAutoSession.finishing before stopSelf,
        // so onDestroy takes the shutdown path.
        stoppedByUser = true;
        CarAutoSession.finishing = true;
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
    
    @Override
    public final void onDestroy() {
        
        // Turns the radar off, destroys the overlay and removes location updates before
        // unregistering from EventBus; nulling the fields lets a later setupLocationManager run
        // again.
        tracker.setRadarActive(false);
        if (hudUpdater != null) hudUpdater.destroy();

        if (locationManager != null && locationListener != null) locationManager.removeUpdates(locationListener);
        locationManager = null;
        locationListener = null;
        
        EventBus.getDefault().unregister(this);
        
        super.onDestroy();
        // After a user stop, all of the app's notifications are cancelled and a ShutdownRunnable
        // runs 500 ms later on a Handler bound to the current thread's looper.
        if (stoppedByUser) {
            ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancelAll();
            new Handler().postDelayed(new ShutdownRunnable(0), 500);
        }
    }

    /**
     * Both pending intents use request code 0: the content intent opens MainActivity, and the Stop
     * action broadcasts action_stop to NotificationReceiver. API 31 and later require a mutability
     * flag, so FLAG_MUTABLE is added there. Rebuilding after a GpsStateEvent refreshes the title
     * and icon.
     */
    public final Notification buildNotification() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        Intent exitIntent = new Intent(this, NotificationReceiver.class);
        exitIntent.putExtra("action", "action_stop");
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(this, 0, exitIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "MainServiceNotificationChannel");
        // The normal title appears only when gpsStatus equals exactly GPS_ON, and any other status
        // shows the GPS variant; the small icon depends separately on hasGpsFix().
        notificationBuilder.setContentTitle(tracker.gpsStatus.equals("GPS_ON") ?
                        getString(R.string.service_notification_title) : getString(R.string.service_notification_title_GPS));
        notificationBuilder.setContentText(getString(R.string.service_notification_text));
        int smallIcon = tracker.hasGpsFix() ? R.drawable.small_icon_notification : R.drawable.small_icon_notification_gps_off;
        notificationBuilder.setSmallIcon(smallIcon);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.addAction(0, getString(R.string.btn_stop), exitPendingIntent);
        return notificationBuilder.build();
    }
}
