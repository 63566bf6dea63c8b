// Stand-in for Room's IMultiInstanceInvalidationCallback stub constants.
package invalidation;

public class InvalidationCallback {
    public static int stubVersion = 1;
}
