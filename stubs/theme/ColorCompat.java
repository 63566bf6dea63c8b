// Stand-in for a DivKit panel step bundled with Yandex ads (applyColors), which the first commit names
// theme.ColorCompat (DispatchRunnable kind 19); it is not ContextCompat (that is compat.ColorCompat). Nothing to apply here.
package theme;

public final class ColorCompat {
    public static void applyColors(Object panel, Object target) {
    }
}
