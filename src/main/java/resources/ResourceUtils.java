/*
 * Resolves resources by name at run time. It builds the name from a country code and looks it up
 * with getIdentifier, which returns 0 when no such resource exists. Each lookup turns that 0 into
 * its own fallback: the raw code for names and null for flags.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Resource and naming helpers: drawables, the country names and flags looked up by country code,
 * the file name of a country's camera database, and fixed-decimal number text.
 */
public final class ResourceUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** The string "country_<code>"; the code itself when there is none. */
    public static String getCountryName(Context context, String code) {
        int id = context.getResources().getIdentifier("country_" + code, "string", context.getPackageName());
        // Example: "xx" with no country_xx string returns "xx", so callers always get some text to
        // show.
        return id == 0 ? code : context.getString(id);
    }

    /** The drawable "flag_<code>"; null when there is none. */
    public static Drawable getFlagDrawable(Context context, String code) {
        int id = context.getResources().getIdentifier("flag_" + code, "drawable", context.getPackageName());
        // An unknown code gives null, not an exception, so callers must handle a missing flag.
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Drawable getCountryIcon(Context context, String code) {
        return getFlagDrawable(context, code);
    }

    /**
     * The camera database file of a country, the same name in assets/database/ and in filesDir.
     * Example: "ru" gives "cams_ru.json".
     */
    public static String toFileName(String country) {
        return "cams_" + country + ".json";
    }

    public static String localFileName(String country) {
        return toFileName(country);
    }

    /** The value with the given number of decimals and a '.' separator. Example: (1, 2.25f) gives "2.3". */
    public static String format(int decimals, float value) {
        // Locale.US fixes the '.' separator whatever the device language is; with 0 decimals,
        // 2.25f gives "2".
        return String.format(Locale.US, "%." + decimals + "f", value);
    }
}
