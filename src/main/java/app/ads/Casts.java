/*
 * Static null checks that stand in for casts; the private constructor keeps the class from being
 * instantiated.
 */
package app.ads;

/**
 * Casts of values to callback types the code keeps no instances of. A non-null value is a
 * caller bug and fails with ClassCastException, as the cast would.
 */
public final class Casts {

    private Casts() {
    }

    public static void checkCast(Object value) {
        if (value != null) {
            throw new ClassCastException(value.getClass().getName());
        }
    }

    public static Object castValue(Object value) {
        checkCast(value);
        // Always returns null, because a non-null value has already thrown in checkCast.
        return null;
    }
}
