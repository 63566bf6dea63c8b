// Stand-in for GMS measurement's logger channels.
package sessions;

public class SessionStore {
    public final EventSink debugLog = new EventSink(android.util.Log.DEBUG);
    public final EventSink internalErrorLog = new EventSink(android.util.Log.ERROR);
    public final EventSink otherErrorLog = new EventSink(android.util.Log.ERROR);
    public final EventSink errorLog = new EventSink(android.util.Log.ERROR);
    public final EventSink internalWarningLog = new EventSink(android.util.Log.WARN);
    public final EventSink otherWarningLog = new EventSink(android.util.Log.WARN);
    public final EventSink warningLog = new EventSink(android.util.Log.WARN);
    public final EventSink infoLog = new EventSink(android.util.Log.INFO);
    public final EventSink verboseLog = new EventSink(android.util.Log.VERBOSE);

    public boolean isLoggable(int level) {
        return android.util.Log.isLoggable("FA", level);
    }
}
