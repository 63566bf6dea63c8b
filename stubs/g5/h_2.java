// Stands in for the obfuscated name g5.h_2, which the first commit uses for androidx.core.content.ContextCompat
// (and AppCompatResources for colour state lists): each short-named call hands on to the real library method.
package g5;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public final class h_2 {

    private h_2() {
    }

    /** ContextCompat.getColor(context, id) */
    public static int E(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** AppCompatResources.getColorStateList(context, id) */
    public static ColorStateList F(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }

    /** ContextCompat.startForegroundService(context, intent) */
    public static void I(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
