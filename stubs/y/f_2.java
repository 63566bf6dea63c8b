// Stand-in for okio's isAndroidGetsocknameError (obfuscated y.f_2.c0).
package y;

public final class f_2 {
    public static boolean c0(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
