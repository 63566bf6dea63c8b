/*
 * Handles the rewarded-ad load result for the Yandex update screen, acting only while
 * RewardUpdateYandexActivity.isActive is set. A loaded ad replaces any earlier one on the
 * activity, gets a MultiCallbackHandler for its events and is shown at once. A failed load either
 * shows the download error and re-arms the button, or finishes the screen with a reward-earned
 * result.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.content.Intent;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;

public final class YandexRewardedAdListener implements RewardedAdLoadListener {
    public final RewardUpdateYandexActivity activity;

    public YandexRewardedAdListener(RewardUpdateYandexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(RewardedAd rewardedAd) {
        if (RewardUpdateYandexActivity.isActive) {
            // The previous ad is cleared before the new one is stored, so the activity holds at
            // most one ad.
            this.activity.clearRewardedAd();
            this.activity.rewardedAd = rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.setAdEventListener(new MultiCallbackHandler(2, this.activity));
                this.activity.rewardedAd.show(this.activity);
            }
        } else {
            this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
            this.activity.showAddButton.setEnabled(true);
        }
        // The loader is released after every load, whether or not the screen was active.
        this.activity.clearAdLoader();
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        if (RewardUpdateYandexActivity.isActive) {
            // Error code 3 reports a download error, any other failure grants the update
            if (adRequestError.getCode() == 3) {
                RewardUpdateYandexActivity.showErrorDialog(this.activity, this.activity.getString(R.string.database_download_error_title),
                        this.activity.getString(R.string.database_download_error_message), this.activity.getString(R.string.btn_close));
                this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
                this.activity.showAddButton.setEnabled(true);
                this.activity.clearAdLoader();
            } else {
                Intent intent = new Intent();
                intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
                // -1 equals Activity.RESULT_OK, and the extra marks the reward as earned.
                this.activity.setResult(-1, intent);
                this.activity.finish();
            }
        }
    }
}
