// Stand-in for a GMS measurement flag-group supplier (obfuscated a8_2): c.get() gives the group c8_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class a8_2 {
    public static final Supplier<Object> c = c8_2::new;
}
