// Stand-in for a Yandex DivKit internal: the div state consumer (obfuscated bc.h_2).
package bc;

public class h_2 {
    public void l(Object value) {
    }
}
