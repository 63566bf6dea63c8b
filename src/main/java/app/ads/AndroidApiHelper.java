/*
 * Wraps single Android framework calls from newer API levels behind static methods: building
 * notification channels, adding job constraints, registering broadcast receivers with an explicit
 * export flag, creating audio-focus request builders and adding a StrictMode check. None of the
 * methods keep state, so they can be called in any order, and each returns or changes only what it
 * is given.
 */
package app.ads;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.os.StrictMode;

public abstract class AndroidApiHelper {
    /**
     * High importance, unlike the default importance of the main service channel below;
     * notifications post to the channel by naming its id string.
     */
    public static NotificationChannel createAutoNotificationChannel() {
        return new NotificationChannel("AndroidAutoNotificationChannel", "Android Auto Notification Channel", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static NotificationChannel createMainServiceNotificationChannel() {
        return new NotificationChannel("MainServiceNotificationChannel", "Main Service Notification Channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * With a null receiver nothing is registered; the call only returns the current sticky
     * broadcast matching the filter, or null if none has been sent.
     */
    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder copyAudioFocusRequestBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void noOp() {
    }

    /**
     * Must be applied before the channel is registered with NotificationManager, since the system
     * ignores sound changes to a channel that already exists.
     */
    public static void disableChannelSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
