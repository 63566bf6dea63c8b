// Stand-in for an internal of Google Mobile Ads (obfuscated rt): c(value) takes a value handed on by a listener and keeps the last one.
package com.google.android.gms.internal.ads;

public class rt {
    public p6_2 value;

    public void c(p6_2 value) {
        this.value = value;
    }
}
