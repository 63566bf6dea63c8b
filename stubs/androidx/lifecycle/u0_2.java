// Stand-in for androidx.lifecycle ServiceLifecycleDispatcher.DispatchRunnable (obfuscated u0_2): hands an event to the registry.
package androidx.lifecycle;

public class u0_2 implements Runnable {
    public final v_2 registry;
    public final m_2 event;

    public u0_2(v_2 registry, m_2 event) {
        this.registry = registry;
        this.event = event;
    }

    @Override
    public void run() {
        // This only records the event, whereas ServiceLifecycleDispatcher's runnable passes it
        // once to handleLifecycleEvent.
        registry.lastEvent = event;
    }
}
