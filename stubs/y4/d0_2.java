// Stand-in for a Play services tasks internal (obfuscated y4.d0_2): b = its shared instance.
package y4;

public final class d0_2 {
    public static final d0_2 b = new d0_2();
}
