// Stand-in for GMS measurement's PhenotypeFlag (a server-set flag): a() = the flag's value, here always its default.
package com.google.android.gms.internal.measurement;

public final class PhenotypeFlag {
    private final Object defaultValue;

    public PhenotypeFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object a() {
        return defaultValue;
    }
}
