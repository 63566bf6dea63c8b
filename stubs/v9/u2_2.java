// Stand-in for a Yandex DivKit internal: the div text binder (obfuscated v9.u2_2).
package v9;

public class u2_2 {
    public void e(Object target, vb.l90 value) {
    }
}
