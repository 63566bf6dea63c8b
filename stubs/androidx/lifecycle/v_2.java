// Stand-in for androidx.lifecycle LifecycleRegistry (obfuscated v_2): keeps its owner and the last event handled.
package androidx.lifecycle;

public class v_2 {
    public final t_2 owner;
    public m_2 lastEvent;

    public v_2(t_2 owner) {
        this.owner = owner;
    }
}
