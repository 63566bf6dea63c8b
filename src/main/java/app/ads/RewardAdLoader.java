package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

import com.google.android.gms.internal.ads.zq;

public final class RewardAdLoader {
    public final RewardUpdateActivity activity;

    public RewardAdLoader(RewardUpdateActivity activity) {
        this.activity = activity;
    }

    public final void loadAd() {
        zq.a(this.activity, this.activity.getString(R.string.admob_rewarded_ad_code), new d4.f_2(new MultiCallbackHandler(27)), new RewardAdCallback(this.activity));
    }
}
