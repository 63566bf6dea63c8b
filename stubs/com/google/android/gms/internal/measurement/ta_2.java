// Stand-in for a GMS measurement flag-group supplier (obfuscated ta_2): c.get() gives the group va_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class ta_2 {
    public static final Supplier<Object> c = va_2::new;
}
