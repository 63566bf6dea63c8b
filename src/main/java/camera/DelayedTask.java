/*
 * One Runnable per scheduled clear. The work is a single cancel by fixed id, so whatever
 * notification holds that id when it runs is removed.
 */
package camera;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.holder.SpeedAlertHelper;

/**
 * Runs 7 s after the last Android Auto speed notification (SpeedAlertHelper.scheduleNotification)
 * and takes it off the car screen, so an alert does not stay after the camera is passed. kind 0 is
 * the only kind; target is the Context the notification was posted with.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Context target;

    public DelayedTask(int kind, Context target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Cancelling an id that is no longer shown does nothing, so a late run has no effect.
     */
    @Override
    public void run() {
        // For example a notification posted at 12:00:00 and not replaced is gone at 12:00:07.
        NotificationManagerCompat.from(target).cancel(SpeedAlertHelper.NOTIFICATION_ID);
    }
}
