// Stand-in for a Yandex DivKit internal: the variable change callback holder (obfuscated ba.l_2): m = the callback.
package ba;

public class l_2 {
    public kotlin.jvm.functions.Function3<Object, Object, Object, Object> m;
}
