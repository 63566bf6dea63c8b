// Stand-in for Room's InvalidationTracker internals: the observer map (observer to its wrapper).
package invalidation;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TableTracker {
    public final Set<Map.Entry<TableObserver, ObserverEntry>> observerMap = new LinkedHashSet<>();
}
