// Stand-in for a GMS measurement flag group (obfuscated a9_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class a9_2 {
    public static final PhenotypeFlag a = new PhenotypeFlag(false);
    public static final PhenotypeFlag c = new PhenotypeFlag(false);
}
