// Stand-in for a Yandex DivKit internal: the deferred action sink (obfuscated fd.d_2).
package fd;

public class d_2 {
    public void f(Object value) {
    }
}
