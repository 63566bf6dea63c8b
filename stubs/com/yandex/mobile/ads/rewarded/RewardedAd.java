// Stand-in for Yandex Mobile Ads' com.yandex.mobile.ads.rewarded.RewardedAd: show() plays the ad to its end,
// telling the event listener: shown, impression, rewarded, dismissed.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;

import com.yandex.mobile.ads.common.ImpressionData;

public final class RewardedAd {
    private final String adUnitId;
    private RewardedAdEventListener listener;

    public RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdEventListener(RewardedAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * This stub displays nothing, calls back synchronously and gives a fixed reward, whereas the
     * SDK shows a full-screen ad and reports as the user watches.
     */
    public void show(Activity activity) {
        // Read once: a callback may clear the listener (clearRewardedAd) before the ad ends.
        RewardedAdEventListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShown();
        l.onAdImpression(new ImpressionData() {
            @Override
            public String getRawData() {
                return "{}";
            }
        });
        l.onRewarded(new Reward() {
            @Override
            public int getAmount() {
                return 1;
            }

            @Override
            public String getType() {
                return "update";
            }
        });
        l.onAdDismissed();
    }
}
