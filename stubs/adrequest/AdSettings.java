// Stand-in for Google Mobile Ads' flag store: every known flag is off.
package adrequest;

import com.google.android.gms.internal.ads.lf;

import java.util.HashMap;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    /** Flag key (hf) to its Boolean value. */
    public final HashMap<Object, Object> flags = new HashMap<>();

    private AdSettings() {
        flags.put(lf.H9, Boolean.FALSE);
        flags.put(lf.w9, Boolean.FALSE);
        flags.put(lf.x9, Boolean.FALSE);
    }
}
