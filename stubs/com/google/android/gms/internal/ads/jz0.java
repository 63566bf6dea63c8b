// Stand-in for an internal of Google Mobile Ads (obfuscated jz0): an ads-overlay event, a_5 its code and b the overlay id.
package com.google.android.gms.internal.ads;

public final class jz0 {
    public final int a_5;
    public final String b;

    public jz0(int code, String overlayId) {
        this.a_5 = code;
        this.b = overlayId;
    }
}
