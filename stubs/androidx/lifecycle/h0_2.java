// Stand-in for androidx.lifecycle ProcessLifecycleOwner internals (obfuscated h0_2): b started count, c resumed count, d pause sent, e stop sent, g the registry it sends events to (c = handleLifecycleEvent).
package androidx.lifecycle;

public class h0_2 implements LifecycleOwner {
    public int b;
    public int c;
    public boolean d = true;
    public boolean e = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);
    public final Events g = new Events(registry);

    /** Hands events on to the LifecycleRegistry. */
    public static class Events {
        public final LifecycleRegistry registry;

        public Events(LifecycleRegistry registry) {
            this.registry = registry;
        }

        public void c(Lifecycle.Event event) {
            registry.handleLifecycleEvent(event);
        }
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
