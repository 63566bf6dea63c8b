// Stand-in for a Yandex DivKit internal: the JSON template environment (obfuscated qb.o_2): h = the shared instance.
package qb;

public class o_2 {
    public static final o_2 h = new o_2();
}
