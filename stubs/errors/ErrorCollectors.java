// Stand-in for a Yandex DivKit internal: the error collectors by tag.
package errors;

public class ErrorCollectors {
    private final java.util.Map<Object, Collector> collectors = new java.util.HashMap<>();

    public Collector getOrCreate(Object tag, Object data) {
        Collector c = collectors.get(tag);
        if (c == null) {
            c = new Collector();
            collectors.put(tag, c);
        }
        return c;
    }

    /** One tag's errors and warnings with their observers. */
    public static class Collector {
        public final java.util.List<Object> observers = new java.util.ArrayList<>();
        public final java.util.List<Throwable> errors = new java.util.ArrayList<>();
        public final java.util.List<Throwable> warnings = new java.util.ArrayList<>();

        public void rebuild() {
        }
    }
}
