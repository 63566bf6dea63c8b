// Stand-in for GMS measurement's Gservices delegate supplier (obfuscated r4_2): a = the shared Gservices cache.
package com.google.android.gms.internal.measurement;

public final class r4_2 {
    public static final Object a = new u4_2();
}
