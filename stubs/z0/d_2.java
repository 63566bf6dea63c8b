// Stand-in for androidx.core PaintCompat (obfuscated z0.d_2): a = hasGlyph, handed on to Paint.hasGlyph.
package z0;

import android.graphics.Paint;

public final class d_2 {
    public static boolean a(Paint paint, String text) {
        return paint.hasGlyph(text);
    }
}
