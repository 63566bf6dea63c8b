// Stand-in for Firebase Crashlytics' analytics event receiver: onEvent.
package events;

public interface AnalyticsEventReceiver {
    void onEvent(android.os.Bundle params, String name);
}
