// Stand-in for androidx.lifecycle MutableCreationExtras (obfuscated z1.e_2): a copy of the given extras.
package z1;

public final class e_2 extends b_2 {
    public e_2(b_2 initial) {
        a.putAll(initial.a);
    }
}
