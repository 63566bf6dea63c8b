// Stand-in for a GMS measurement flag group (obfuscated o8_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class o8_2 {
    public static final PhenotypeFlag b = new PhenotypeFlag(false);
}
