/*
 * Plain data read from the bump tiles, plus static colour tables. getColor gives the solid colour
 * for each severity, and the GRADIENT_SEV_* pairs give the same colours at lower alpha fading to
 * transparent. isValid, isCritical and isRegular are the filters that the bump settings use.
 */
package model;

import android.graphics.Color;

/**
 * One road bump from the bump tiles, as AlertJsonReader reads it:
 * {"act":int,"lat":num,"lng":num,"sev":int,"dir":int,"size":int}.
 * sev is the severity 1 (mild) to 5 (worst), size the length class 1 to 5, dir the road course in
 * degrees.
 */
public class Alert {
    // Reports behind the bump; 0 means the server no longer counts it as a bump
    public byte act;
    public float lat;
    public float lng;
    public byte sev;
    public short dir;
    public byte size;

    // Radial gradients of the radar's bump zones: the severity colour fading to nothing
    public static final int[] GRADIENT_SEV_1 = {0x994CAF50, Color.TRANSPARENT};
    /**
     * Each gradient's start colour has the same RGB as getColor for that severity, with alpha 0x99
     * instead of 0xFF.
     */
    public static final int[] GRADIENT_SEV_2 = {0x99CDDC39, Color.TRANSPARENT};
    public static final int[] GRADIENT_SEV_3 = {0x99FFC107, Color.TRANSPARENT};
    public static final int[] GRADIENT_SEV_4 = {0x99FF9800, Color.TRANSPARENT};
    public static final int[] GRADIENT_SEV_5 = {0x99F44336, Color.TRANSPARENT};

    /**
     * Opaque colour of a severity, green for 1 up to red for 5; any other value gets the
     * severity-5 red, as the indicator's icon does.
     */
    public static int getColor(int severity) {
        // Severities outside 1 to 4, including 0, fall through to the red default.
        switch (severity) {
            case 1: return 0xFF4CAF50;
            case 2: return 0xFFCDDC39;
            case 3: return 0xFFFFC107;
            case 4: return 0xFFFF9800;
            default: return 0xFFF44336;
        }
    }

    public final boolean isValid() {
        return act != 0;
    }

    /** Severity 4 and 5 are the critical bumps that the "only critical bumps" setting keeps. */
    public final boolean isCritical() {
        // Only 4, 5 or any larger value counts as critical.
        return sev >= 4;
    }

    /** Sizes 1 and 2; longer bumps (3 to 5) show only with the "large bumps" setting. */
    public final boolean isRegular() {
        // A size of 0 or below also counts as regular.
        return size <= 2;
    }
}
