// Stand-in for an internal listener interface of Google Mobile Ads (obfuscated n6_2): h(value) receives one value.
package com.google.android.gms.internal.ads;

public interface n6_2 {
    void h(p6_2 value);
}
