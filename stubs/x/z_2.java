// Stand-in for appcompat's internal AppCompatDrawableManager (obfuscated x.z_2): a() = get(); a.g = its resource manager's getDrawable, handed on to AppCompatResources.
package x;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class z_2 {
    private static final z_2 INSTANCE = new z_2();
    public final z_2 a = this;

    public static z_2 a() {
        return INSTANCE;
    }

    public Drawable g(Context context, boolean failIfNotKnown, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
