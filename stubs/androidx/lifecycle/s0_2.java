// Stand-in for androidx.lifecycle SavedStateViewModelFactory (obfuscated s0_2): d = lifecycle, e = saved-state registry.
package androidx.lifecycle;

public class s0_2 extends androidx.fragment.app.m0_2 {
    public Object d;
    public Object e;
}
