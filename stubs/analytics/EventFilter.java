// Stand-in for Firebase analytics-connector's origin/param checks.
package analytics;

public final class EventFilter {
    public static final java.util.Set<String> blockedOrigins = new java.util.HashSet<>();

    public static boolean isValidParams(android.os.Bundle params) {
        return params != null;
    }
}
