// Stand-in for androidx.core ResourcesCompat's internal loadFont (obfuscated y0.q_2.c): hands on to ResourcesCompat.getFont.
package y0;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class q_2 {
    public static Typeface c(Context context, int id, TypedValue value, int style, x.y0_2 callback, boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        try {
            // Ignores value, style, callback and both flags, unlike androidx's loadFont.
            return ResourcesCompat.getFont(context, id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
