// Stand-in for a Google Mobile Ads internal (obfuscated np1): x1 = a shared default.
package com.google.android.gms.internal.ads;

public class np1 {
    public static final Object x1 = new Object();
}
