// Stand-in for Firebase Crashlytics' Logger: DEFAULT and shared are the one logger; error writes to the Android log.
package logging;

public class Logger {
    public static final Logger DEFAULT = new Logger();
    public static final Logger shared = DEFAULT;

    public void error(String message, Throwable error) {
        android.util.Log.e("FirebaseCrashlytics", message, error);
    }

    public void error(String message) {
        android.util.Log.e("FirebaseCrashlytics", message);
    }
}
