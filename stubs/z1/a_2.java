// Stand-in for androidx.lifecycle CreationExtras.Empty (obfuscated z1.a_2): b = the empty instance.
package z1;

public final class a_2 extends b_2 {
    public static final a_2 b = new a_2();
}
