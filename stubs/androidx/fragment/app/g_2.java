// Stand-in for an androidx.fragment internal (obfuscated g_2): the animation-end step c().
package androidx.fragment.app;

public class g_2 {
    public void c() {
    }
}
