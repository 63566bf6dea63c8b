// Stand-in for GMS measurement's logger: error and warning channels write to the Android log.
package tracking;

public class Logger {
    public final Channel error = new Channel(android.util.Log.ERROR);
    public final Channel warning = new Channel(android.util.Log.WARN);

    public static RedactedValue redact(Object value) {
        return new RedactedValue(value);
    }

    public static class Channel {
        private final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void report(Throwable error, String message) {
            android.util.Log.println(priority, "FA", message + ": " + error);
        }

        public void reportWithArgs(Object arg, String message, Object arg2) {
            android.util.Log.println(priority, "FA", message + ": " + arg + ", " + arg2);
        }

        public void reportWithThreeArgs(String message, Object a, Object b, Object c) {
            android.util.Log.println(priority, "FA", message + ": " + a + ", " + b + ", " + c);
        }
    }
}
