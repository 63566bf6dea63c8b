// Stand-in for Google Mobile Ads' com.google.android.gms.ads.rewarded.RewardedAd (obfuscated zq): every load
// succeeds, and show() plays the ad to its end: shown, reward earned, dismissed.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class zq {
    /** Holds the full-screen content callback (setFullScreenContentCallback writes d.b). */
    public final Callbacks d = new Callbacks();
    public final String adUnitId;

    public zq(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** RewardedAd.load(context, adUnitId, request, loadCallback): reports onAdLoaded on the main thread. */
    public static void a(Context context, final String adUnitId, d4.f_2 request, final m4.b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.i0(new zq(adUnitId));
            }
        });
    }

    /** RewardedAd.show(activity, rewardListener): shown, reward earned, then dismissed. */
    public void b(Activity activity, d4.o_2 rewardListener) {
        d4.v_2 callback = d.b;
        if (callback != null) {
            callback.g();
        }
        // Runs synchronously with activity unused; the real RewardedAd displays in activity and
        // rewards only after the user watches.
        rewardListener.f();
        if (callback != null) {
            callback.e();
        }
    }

    public static final class Callbacks {
        public d4.v_2 b;
    }
}
