// Stand-in for Room's InvalidationTracker.ObserverWrapper.
package invalidation;

public class ObserverEntry {
}
