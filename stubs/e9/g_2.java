// Stand-in for a Yandex DivKit internal: the variable value callback (obfuscated e9.g_2).
package e9;

public interface g_2 {
    void a(Object value);
}
