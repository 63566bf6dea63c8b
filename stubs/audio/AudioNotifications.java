// Stand-in for androidx.core's ContextCompat.registerReceiver(..., RECEIVER_EXPORTED).
package audio;

public final class AudioNotifications {
    public static void registerExportedReceiver(android.content.Context context, android.content.BroadcastReceiver receiver, android.content.IntentFilter filter) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, android.content.Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
