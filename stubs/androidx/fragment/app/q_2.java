// Stand-in for androidx.fragment's Fragment internals (obfuscated q_2): i() = getChildFragmentManager().
package androidx.fragment.app;

public class q_2 {
    public k0_2 childFragmentManager = new k0_2();

    public k0_2 i() {
        return childFragmentManager;
    }
}
