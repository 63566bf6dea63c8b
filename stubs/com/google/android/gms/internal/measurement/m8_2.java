// Stand-in for a GMS measurement flag-group supplier (obfuscated m8_2): c.get() gives the group o8_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class m8_2 {
    public static final Supplier<Object> c = o8_2::new;
}
