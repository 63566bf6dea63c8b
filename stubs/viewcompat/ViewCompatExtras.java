// Stand-in for androidx.core's ViewCompat statics: the per-view map it keeps.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewCompatExtras {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewCompatExtras() {
    }
}
