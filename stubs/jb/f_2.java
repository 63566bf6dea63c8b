// Stand-in for a Yandex DivKit internal: the expression parsing errors (obfuscated jb.f_2): i builds the error for a key and raw expression.
package jb;

public final class f_2 {
    public static RuntimeException i(String key, String raw, Throwable cause) {
        return new RuntimeException("Failed to parse expression " + key + ": " + raw, cause);
    }
}
