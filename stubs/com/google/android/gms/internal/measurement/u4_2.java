// Stand-in for GMS measurement's Gservices cache (obfuscated u4_2).
package com.google.android.gms.internal.measurement;

/**
 * Holds only fields and no methods, so nothing in this stub fills its maps or reads its state.
 */
public class u4_2 {
    public final java.util.concurrent.atomic.AtomicBoolean a = new java.util.concurrent.atomic.AtomicBoolean();
    public java.util.HashMap b;
    public final java.util.HashMap c = new java.util.HashMap();
    public final java.util.HashMap d = new java.util.HashMap();
    public final java.util.HashMap e = new java.util.HashMap();
    public final java.util.HashMap f = new java.util.HashMap();
    public Object g;
    public boolean h;
    public String[] i = new String[0];
}
