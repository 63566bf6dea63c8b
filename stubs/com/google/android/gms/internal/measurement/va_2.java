// Stand-in for a GMS measurement flag group (obfuscated va_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class va_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(false);
}
