// Stand-in for a GMS measurement flag-group supplier (obfuscated ca_2): c.get() gives the group ea_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class ca_2 {
    public static final Supplier<Object> c = ea_2::new;
}
