// Stand-in for a GMS measurement flag group (obfuscated qa_2): its flags with their default values.
package com.google.android.gms.internal.measurement;

public final class qa_2 {
    public static final PhenotypeFlag c = new PhenotypeFlag(false);
    public static final PhenotypeFlag e = new PhenotypeFlag(false);
}
