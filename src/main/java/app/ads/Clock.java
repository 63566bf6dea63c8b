/*
 * Static helpers with no state. now() reads the wall clock, and concat, join, finish and builderOf
 * build text. check and dispatch handle optional listener objects, and the private constructor
 * blocks instances.
 */
package app.ads;

/**
 * Small static helpers the code calls for the clock and for string building (the builder
 * helpers append their parts in order and return the text).
 */
public final class Clock {

    private Clock() {
    }

    /** The wall clock in milliseconds, as System.currentTimeMillis(). */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** a + b, for example concat("country_", "ru") gives "country_ru". */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String concat(StringBuilder sb, String a, String b) {
        // The builder keeps what it held before, so the returned text starts with any earlier
        // content: a builder holding "x=" plus "1" and ";" returns "x=1;".
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /** prefix + text, for example "Missing required properties: rolloutId". */
    public static String join(String prefix, StringBuilder text) {
        // The Object cast appends the builder's text, and a null builder gives "null".
        return prefix + ((Object) text);
    }

    /** Appends value and the closing char to sb and returns the whole text. */
    public static String finish(StringBuilder sb, int value, char end) {
        // append(int) writes decimal digits: after "delay: ", the value 5 and ')' give "delay:
        // 5)".
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** A new builder holding a, value and b, for example ("delay: ", 5, "s") gives "delay: 5s". */
    public static StringBuilder builderOf(String a, int value, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(value);
        sb.append(b);
        return sb;
    }

    /**
     * Stands for the cast of a registered listener to its callback type. The callers keep no such
     * listeners, so a non-null entry is a caller bug and fails here.
     */
    public static void check(Object listener) {
        if (listener != null) {
            throw new ClassCastException(listener.getClass().getName() + " is not a registered callback");
        }
    }

    /** Runs the listener when it is a Runnable; any other value is ignored. */
    public static void dispatch(Object listener) {
        // A null or non-Runnable listener is skipped without error, unlike in check.
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
