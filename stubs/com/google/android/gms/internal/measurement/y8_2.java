// Stand-in for a GMS measurement flag-group supplier (obfuscated y8_2): c.get() gives the group a9_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class y8_2 {
    public static final Supplier<Object> c = a9_2::new;
}
