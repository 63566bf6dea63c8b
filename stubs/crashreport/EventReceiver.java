// Stand-in for Firebase Crashlytics' analytics event logger.
package crashreport;

public interface EventReceiver {
    void logEvent(android.os.Bundle params);
}
