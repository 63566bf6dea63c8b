// Stand-in for a GMS measurement flag-group supplier (obfuscated q9_2): c.get() gives the group s9_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class q9_2 {
    public static final Supplier<Object> c = s9_2::new;
}
