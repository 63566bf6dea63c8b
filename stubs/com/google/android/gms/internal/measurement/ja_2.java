// Stand-in for a GMS measurement flag group (obfuscated ja_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class ja_2 {
    public static final PhenotypeFlag c = new PhenotypeFlag(false);
}
