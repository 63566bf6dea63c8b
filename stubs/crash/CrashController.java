// Stand-in for Crashlytics' CrashlyticsController internals: no sessions are kept here.
package crash;

public class CrashController {
    public ExceptionHandler exceptionHandler;
    public final SessionWriter sessionWriter = new SessionWriter();

    public void finalizeSession(String sessionId, Boolean onCrash) {
    }

    public String currentSessionId() {
        return null;
    }
}
