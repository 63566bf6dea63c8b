// Stand-in for androidx.fragment's FragmentController internals (obfuscated s_2): e is its fragment manager.
package androidx.fragment.app;

public class s_2 {
    public k0_2 e = new k0_2();
}
