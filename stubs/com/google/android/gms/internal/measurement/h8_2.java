// Stand-in for a GMS measurement flag group (obfuscated h8_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class h8_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(0L);
}
