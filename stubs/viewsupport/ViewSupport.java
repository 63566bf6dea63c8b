// Stand-in for androidx.core's ViewCompat as material uses it: propertyAnimators, offsetLeftAndRight hands on to ViewCompat.
package viewsupport;

public final class ViewSupport {
    public static final java.util.WeakHashMap<android.view.View, Object> propertyAnimators = new java.util.WeakHashMap<>();

    public static void offsetLeftAndRight(android.view.View view, int offset) {
        androidx.core.view.ViewCompat.offsetLeftAndRight(view, offset);
    }
}
