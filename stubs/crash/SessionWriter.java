// Stand-in for Crashlytics' SessionReportingCoordinator: non-fatal events are dropped.
package crash;

public class SessionWriter {
    public void persistNonFatalEvent(Throwable throwable, Thread thread, String sessionId, String type, long timestamp, boolean includeAllThreads) {
    }
}
