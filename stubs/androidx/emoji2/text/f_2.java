// Stand-in for an androidx.emoji2 internal (obfuscated f_2, DefaultGlyphChecker): a = the paint it measures with, b = the per-thread builder.
package androidx.emoji2.text;

import android.graphics.Paint;

public class f_2 implements j_2 {
    public static final ThreadLocal b = new ThreadLocal();
    public final Paint a = new Paint();
}
