// Stand-in for a Yandex DivKit internal: the size helper: dpToPx.
package utils;

public final class SizeUtils {
    public static int dpToPx(int dp, android.util.DisplayMetrics metrics) {
        return Math.round(dp * metrics.density);
    }
}
