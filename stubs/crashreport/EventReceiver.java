// Stand-in for Firebase Crashlytics' analytics event logger (renamed crashreport.EventReceiver).
package crashreport;

public interface EventReceiver {
    void logEvent(android.os.Bundle params);
}
