// Stand-in for Room's MultiInstanceInvalidationClient internals: the tracker whose observers it visits.
package invalidation;

public class InvalidationClient {
    public final TableTracker tracker = new TableTracker();
}
