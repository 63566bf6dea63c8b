// Stand-in for a GMS measurement flag-group supplier (obfuscated s8_2): c.get() gives the group u8_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class s8_2 {
    public static final Supplier<Object> c = u8_2::new;
}
