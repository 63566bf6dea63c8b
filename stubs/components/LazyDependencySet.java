// Stand-in for Firebase components' LazySet internals: the providers queued until the set is resolved, then the resolved set.
package components;

import java.util.HashSet;
import java.util.Set;

public class LazyDependencySet {
    public volatile Set actualSet;
    public final Set providers = new HashSet();
}
