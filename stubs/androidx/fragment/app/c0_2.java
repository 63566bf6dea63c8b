// Stand-in for androidx.fragment's menu-provider internals (obfuscated c0_2): a.s() = invalidateMenu on its manager.
package androidx.fragment.app;

public class c0_2 {
    public Owner a = new Owner();

    public static class Owner {
        public void s() {
        }
    }
}
