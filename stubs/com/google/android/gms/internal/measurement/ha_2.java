// Stand-in for a GMS measurement flag-group supplier (obfuscated ha_2): c.get() gives the group ja_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class ha_2 {
    public static final Supplier<Object> c = ja_2::new;
}
