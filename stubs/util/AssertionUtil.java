// Stand-in for Play services' ArrayUtils.contains (renamed util.AssertionUtil).
package util;

public final class AssertionUtil {
    public static boolean contains(Object[] array, Object value) {
        if (array == null) {
            return false;
        }
        for (Object o : array) {
            if (java.util.Objects.equals(o, value)) {
                return true;
            }
        }
        return false;
    }
}
