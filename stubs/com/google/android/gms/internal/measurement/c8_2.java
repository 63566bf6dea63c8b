// Stand-in for a GMS measurement flag group (obfuscated c8_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class c8_2 {
    public static final PhenotypeFlag G = new PhenotypeFlag("");
    public static final PhenotypeFlag i = new PhenotypeFlag(0L);
    public static final PhenotypeFlag e0 = new PhenotypeFlag("");
    public static final PhenotypeFlag H = new PhenotypeFlag(0L);
    public static final PhenotypeFlag t = new PhenotypeFlag(0L);
    public static final PhenotypeFlag c = new PhenotypeFlag(false);
}
