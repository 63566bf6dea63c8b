// Stand-in for a GMS measurement script-runtime helper (obfuscated e6_2): B = the numeric code of a value.
package com.google.android.gms.internal.measurement;

public final class e6_2 {
    public static int B(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }
}
