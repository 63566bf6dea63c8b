// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.rewarded.RewardedAdLoader: every load succeeds and
// reports onAdLoaded on the main thread (to the listener set at that time).
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class RewardedAdLoader {
    private final Context context;
    private RewardedAdLoadListener listener;

    public RewardedAdLoader(Context context) {
        this.context = context;
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never fetches or fails, whereas the SDK requests an ad and may report
     * onAdFailedToLoad instead.
     */
    public void loadAd(final AdRequestConfiguration configuration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(new RewardedAd(configuration.getAdUnitId()));
                }
            }
        });
    }

    public void cancelLoading() {
        listener = null;
    }
}
