// Stand-in for a Google Mobile Ads internal (obfuscated ji0): a clock tracker (h lock, c elapsed time, a/b/d readings).
package com.google.android.gms.internal.ads;

public class ji0 {
    public final Object h = new Object();
    public long c;

    public int a() {
        return 0;
    }

    public long b() {
        return 0L;
    }

    public long d() {
        return 0L;
    }
}
