// Stand-in for DivKit's view visibility tracker internals.
package ui.actions;

import java.util.WeakHashMap;

public class VisibilityTracker {
    public final WeakHashMap visibleViews = new WeakHashMap();
    public final VisibilityObservers observers = new VisibilityObservers();
    public boolean updateScheduled;
}
