/*
 * Holds the checks and requests behind the app's permission flow. Check methods read the current
 * grant or system state and return at once. Several public names only delegate to one underlying
 * check, so they always agree. Request methods only start something; the outcome arrives later in
 * the activity's callback under the given request code. Every for-result screen goes through
 * startForResult, which falls back to the app details screen when the device lacks the requested
 * settings screen.
 */
package utils;

import air.StrelkaSD.Settings.AppSettings;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission and device-state checks and the requests that go with them. A request with a code
 * either asks the runtime permission (the answer comes to onRequestPermissionsResult) or opens a
 * system screen for result (the answer comes to onActivityResult). Permissions that do not exist
 * on the running API level count as granted.
 */
public final class BitmapUtils {

    /**
     * No instances; every member is static.
     */
    private BitmapUtils() {
    }

    private static boolean granted(Context context, String permission) {
        // The one place that compares against PERMISSION_GRANTED; every permission check below
        // goes through it.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Fine or coarse location is granted. */
    public static boolean isLocationGranted(Context context) {
        // Either grant is enough, so approximate-only location passes here;
        // isPreciseLocationGranted is the check that needs the fine grant.
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasLocationPermission(Context context) {
        return isLocationGranted(context);
    }

    /** Before a Bluetooth auto start: the service needs location. */
    public static boolean isPermissionGranted(Context context) {
        return isLocationGranted(context);
    }

    public static boolean isPreciseLocationGranted(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasFineLocationPermission(Context context) {
        return isPreciseLocationGranted(context);
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Location "all the time" (API 29+); below 29 the plain location grant covers it. */
    public static boolean isBackgroundLocationGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, background access is a separate permission and can be missing even when
            // foreground location is granted.
            return granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        return isLocationGranted(context);
    }

    public static boolean hasBackgroundLocationPermission(Context context) {
        return isBackgroundLocationGranted(context);
    }

    /** BLUETOOTH_CONNECT on API 31+. */
    public static boolean isBluetoothGranted(Context context) {
        // On older levels the test stops before checkSelfPermission is called, because this
        // permission only exists from S on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** POST_NOTIFICATIONS on API 33+. */
    public static boolean isNotificationGranted(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(context, Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Android Auto notifications need the notification permission. */
    public static boolean hasPermission(Context context) {
        return isNotificationGranted(context);
    }

    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean isBatteryOptimizationIgnored(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts the same as no exemption.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider; isLocationEnabled also accepts the network provider.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Any location provider (GPS or network) is on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // A null result, meaning no active network, counts as offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Something the permission screen offers is still missing: location (precise), notifications,
     * the battery-optimization exemption, and with pro and the overlay on, the overlay permission.
     */
    public static boolean isPermissionMissing(Context context, boolean pro, boolean overlayEnabled, boolean audioFocusEnabled) {
        // The checks short-circuit, so the first missing item ends the test. Example: with pro
        // true, the overlay on, everything else granted and no overlay right, the result is true;
        // with pro false the overlay right is never checked.
        return !isPreciseLocationGranted(context) || !isNotificationGranted(context) || !isBatteryOptimizationIgnored(context)
                || (pro && overlayEnabled && !canDrawOverlays(context));
    }

    /** AppSettings decides per device maker whether the device instruction still has to be shown. */
    public static boolean isDeviceInstructionShown(Context context) {
        return AppSettings.getInstance().shouldShowDeviceInstruction();
    }

    /** Metres per second to whole km/h, rounded: 10 m/s gives 36. */
    public static int convertSpeed(double metersPerSecond) {
        // Math.round rounds to the nearest whole number: 4.3 m/s is 15.48 km/h and gives 15.
        return (int) Math.round(metersPerSecond * 3.6);
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        // Fine and coarse are requested together; from API 31 the user may grant only coarse,
        // which isLocationGranted accepts and isPreciseLocationGranted does not.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }

    /** POST_NOTIFICATIONS on API 33+; below it nothing is asked. */
    public static void requestNotificationPermission(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Below 33 nothing is started, so no onRequestPermissionsResult arrives for this code.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
        }
    }

    /**
     * After a permanent denial (SettingsCarAuto, code 108) asking again shows nothing, so this
     * opens the app's system details screen, for result, where the permission can be granted.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        openAppSettings(activity, requestCode);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        // Behaves exactly like requestNotificationPermission, including doing nothing below API
        // 33.
        requestNotificationPermission(activity, requestCode);
    }

    /** The app's system details screen, for result. */
    public static void openAppSettings(Activity activity, int requestCode) {
        // The package: URI opens this app's own entry rather than the general list of apps.
        startForResult(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    public static void requestOverlayPermission(Activity activity, int requestCode) {
        startForResult(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        // This screen asks the user to exempt the app directly; its answer arrives in
        // onActivityResult under requestCode.
        startForResult(activity, new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())), requestCode);
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        }
    }
}
