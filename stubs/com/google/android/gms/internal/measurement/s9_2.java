// Stand-in for a GMS measurement flag group (obfuscated s9_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class s9_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(false);
    public static final PhenotypeFlag b = new PhenotypeFlag(false);
}
