// Stand-in for a Yandex DivKit internal: the array Variable (obfuscated ja.k_2): g = set the value.
package ja;

public class k_2 extends s_2 {
    public void g(Object newValue) {
        value = newValue;
    }
}
