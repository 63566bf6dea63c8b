// Stand-in for a Yandex DivKit internal: the error reporter (obfuscated w8.i_2): B0 reports an error on a view.
package w8;

public final class i_2 {
    public static void B0(Object view, Throwable error) {
        android.util.Log.w("Div", "Action error", error);
    }
}
