// Stand-in for GMS measurement's log channel: writes to the Android log.
package sessions;

public class EventSink {
    public final int priority;

    public EventSink(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        android.util.Log.println(priority, "FA", message);
    }

    public void logWithArg(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logWithArgs(Object arg, String message, Object arg2) {
        log(message + ": " + arg + ", " + arg2);
    }

    public void logWithThreeArgs(String message, Object a, Object b, Object c) {
        log(message + ": " + a + ", " + b + ", " + c);
    }
}
