// Stand-in for a Yandex DivKit internal: the two-way variable binding observer (obfuscated ba.o_2): b = bound variables by key, a() = refresh.
package ba;

public class o_2 {
    public final java.util.Map<Object, Object> b = new java.util.HashMap<>();

    public void a() {
    }
}
