// Stand-in for a Google Mobile Ads internal (obfuscated pf1): the record builder (c the record, d() prepares a write, b() builds).
package com.google.android.gms.internal.ads;

public class pf1 {
    public Object c = new he();

    public void d() {
    }

    public Object b() {
        return c;
    }
}
