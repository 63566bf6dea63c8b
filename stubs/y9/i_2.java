// Stand-in for a Yandex DivKit internal: the tabs state (obfuscated y9.i_2): m = selected index.
package y9;

public class i_2 {
    public long m;
}
