/*
 * Two stateless helpers. toBitmap rasterises any Drawable and reuses a BitmapDrawable's own
 * bitmap. formatSpeed turns metres per second into rounded km/h text.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * Drawing helpers for map markers and the radar: drawables turned into bitmaps, speeds turned into
 * display text.
 */
public final class BitmapUtils {

    /**
     * The drawable drawn at its intrinsic size (1 x 1 px when it has none, such as a plain colour).
     * A BitmapDrawable hands back its own bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // The returned bitmap is the drawable's own, so changing or recycling it also affects the
        // drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, and createBitmap rejects sizes of 0 or less, hence
        // the floor of 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw; otherwise the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** A speed in m/s as whole km/h: 12.5 gives "45". */
    public static String formatSpeed(float speed) {
        // Locale.US keeps ASCII digits whatever the device language. Math.round on a float returns
        // an int, which %d accepts.
        return String.format(Locale.US, "%d", Math.round(speed * 3.6F));
    }

    private BitmapUtils() {
    }
}
