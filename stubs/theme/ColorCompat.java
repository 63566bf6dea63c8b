// Stand-in for a DivKit panel step bundled with Yandex ads (applyColors), called by DispatchRunnable kind 19; it is
// not ContextCompat. Nothing to apply here.
package theme;

public final class ColorCompat {
    public static void applyColors(Object panel, Object target) {
    }
}
