// Stand-in for a Yandex DivKit internal: the expression parse exception (obfuscated ka.l_2).
package ka;

public class l_2 extends Exception {
    public l_2(String message) {
        super(message);
    }
}
