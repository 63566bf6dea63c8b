// Stand-in for a GMS measurement flag-group supplier (obfuscated oa_2): c.get() gives the group qa_2.
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class oa_2 {
    public static final Supplier<Object> c = qa_2::new;
}
