// Stand-in for a Google Mobile Ads internal (obfuscated to1): b = a shared default.
package com.google.android.gms.internal.ads;

public class to1 {
    public static final Object b = new Object();
}
