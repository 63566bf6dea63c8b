// Stand-in for GMS measurement's log-level table: levelMap.
package sessions;

public final class SessionTracker {
    public static final int[] levelMap = {1, 2, 3, 4, 5};
}
