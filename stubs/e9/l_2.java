// Stand-in for a Yandex DivKit internal: the variable lookup (obfuscated e9.l_2): b = values by name.
package e9;

public class l_2 {
    public final java.util.Map<Object, Object> b = new java.util.HashMap<>();
}
