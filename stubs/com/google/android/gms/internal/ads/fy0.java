// Stand-in for a Google Mobile Ads SDK provider interface (obfuscated fy0): getBannerAd.
package com.google.android.gms.internal.ads;

public interface fy0 {
    Object getBannerAd();
}
