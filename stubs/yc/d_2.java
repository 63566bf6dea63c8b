// Stand-in for a Yandex DivKit internal: the coroutine dispatcher on a Handler (obfuscated yc.d_2): d = the handler.
package yc;

public class d_2 {
    public android.os.Handler d;
}
