// Stand-in for Google Mobile Ads' ad loader (obfuscated yo): M loads the ad for the callback.
package com.google.android.gms.internal.ads;

public class yo {
    public final android.content.Context context;

    public yo(android.content.Context context, adsapi.AdKind format, Object payload, Object extra, int flags) {
        this.context = context;
    }

    public void M(adcallback.BannerLoadCallback callback) {
    }
}
