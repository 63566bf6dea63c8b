// Stand-in for androidx.core.util.Pair (obfuscated e1.b_2): a first, b second.
package e1;

public class b_2 {
    public final Object a;
    public final Object b;

    public b_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
