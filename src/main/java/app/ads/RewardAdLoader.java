/*
 * Requests a rewarded ad for the reward update screen. The request uses the ad unit id from string
 * resources and a RewardAdCallback bound to the same activity. The loader is passed to
 * MobileAds.initialize, so loadAd runs on initialization complete, and it can also be called
 * directly.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.zq;

public final class RewardAdLoader implements OnInitializationCompleteListener {
    public final RewardUpdateActivity activity;

    public RewardAdLoader(RewardUpdateActivity activity) {
        this.activity = activity;
    }

    // The ad is loaded once the ads SDK has finished initializing.
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        loadAd();
    }

    public final void loadAd() {
        zq.a(this.activity, this.activity.getString(R.string.admob_rewarded_ad_code), new d4.f_2(new MultiCallbackHandler(27)), new RewardAdCallback(this.activity));
    }
}
