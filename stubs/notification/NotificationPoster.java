// Stand-in for androidx.core's NotificationManagerCompat as the Android Auto notifier uses it (renamed notification.NotificationPoster): post hands on to notify with one id.
package notification;

public final class NotificationPoster {
    /** The one id the Android Auto speed notification is posted and cancelled under. */
    public static final int ID = 7001;
    public final androidx.core.app.NotificationManagerCompat manager;

    public NotificationPoster(android.content.Context context) {
        manager = androidx.core.app.NotificationManagerCompat.from(context);
    }

    public void post(android.app.Notification notification) {
        manager.notify(ID, notification);
    }
}
