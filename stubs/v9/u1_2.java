// Stand-in for a Yandex DivKit internal: the expression names collector (obfuscated v9.u1_2): c = the names.
package v9;

public class u1_2 {
    public final java.util.List<String> c = new java.util.ArrayList<>();
}
