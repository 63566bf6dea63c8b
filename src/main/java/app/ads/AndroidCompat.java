/*
 * Gathers static one-line wrappers around Android platform calls, so callers elsewhere reach newer
 * framework methods, permission rationale checks and system services through one class. No method
 * holds state; each passes its arguments straight to the platform object and returns its result or
 * nothing.
 */
package app.ads;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.MainApplication;
import air.StrelkaSD.OnboardingActivity;
import air.StrelkaSD.PermissionActivity;
import air.StrelkaSD.SettingsCarAuto;

import android.app.Activity;
import android.app.NotificationManager;
import android.graphics.drawable.Icon;
import android.media.AudioDeviceInfo;
import android.media.AudioTrack;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.text.StaticLayout;

public abstract class AndroidCompat
{
    /**
     * The rationale helpers return the platform's shouldShowRequestPermissionRationale answer for
     * one fixed permission on the given activity type. That answer is true when the user has
     * denied the permission before without choosing not to be asked again.
     */
    public static boolean canShowBluetoothScanRationale(PermissionActivity activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN");
    }

    public static boolean canShowNotificationRationale(PermissionActivity activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * The length comes first here but becomes the third argument of Icon.createWithData, with
     * offset 0, so only the first length bytes of data form the icon.
     */
    public static Icon createIconFromData(int length, byte[] data)
    {
        return Icon.createWithData(data, 0, length);
    }

    public static AudioTrack.Builder setAudioTransferMode(AudioTrack.Builder builder)
    {
        return builder.setTransferMode(AudioTrack.MODE_STREAM);
    }

    public static StaticLayout.Builder withIncludePad(StaticLayout.Builder builder)
    {
        return builder.setIncludePad(true);
    }

    public static Object getNotificationManager(MainApplication application)
    {
        return application.getSystemService(NotificationManager.class);
    }

    /**
     * Results of this request reach the activity's onRequestPermissionsResult with request code
     * 12345, so any handler that filters on the request code has to look for that value.
     */
    public static void requestPermissionsCompat(Activity activity, String[] permissions)
    {
        activity.requestPermissions(permissions, 12345);
    }

    public static void setPreferredAudioDevice(AudioTrack audioTrack, AudioDeviceInfo audioDeviceInfo)
    {
        audioTrack.setPreferredDevice(audioDeviceInfo);
    }

    public static void setMediaUriCompat(MediaDescription.Builder builder, Uri uri)
    {
        builder.setMediaUri(uri);
    }

    public static void detectResourceMismatchesCompat(StrictMode.ThreadPolicy.Builder builder)
    {
        builder.detectResourceMismatches();
    }

    public static boolean canShowMainLocationRationale(MainActivity activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean canShowOnboardingLocationRationale(OnboardingActivity activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean canShowPermissionLocationRationale(PermissionActivity activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
    }

    public static boolean canShowCarAutoNotificationRationale(SettingsCarAuto activity)
    {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }
}
