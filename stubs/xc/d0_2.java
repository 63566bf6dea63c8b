// Stands in for the obfuscated name xc.d0_2, which the first commit uses for
// androidx.appcompat.content.res.AppCompatResources: k(context, id) hands on to getDrawable.
package xc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class d0_2 {

    private d0_2() {
    }

    /** AppCompatResources.getDrawable(context, id) */
    public static Drawable k(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
