/*
 * Callback handed to the ad request made in RewardAdLoader. Both overrides act only while
 * RewardUpdateActivity.isActive is set. h0 reads the error code from its argument and either
 * finishes the screen with a reward-earned result, or shows the download error and re-arms the
 * button. i0 casts its argument to zq and attaches a RewardDownloadCallback and a MultiTypeAdapter
 * to it.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

import android.content.Intent;

import com.google.android.gms.internal.ads.zq;

public final class RewardAdCallback extends m4.b_2 {

    public final RewardUpdateActivity activity;

    public RewardAdCallback(RewardUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h0(d4.l_2 error) {
        int code = error.b;
        if (RewardUpdateActivity.isActive) {
            // Error code 2 reports a download error, any other failure grants the update
            if (code != 2) {
                Intent intent = new Intent();
                intent.putExtra("result", "RESULT_CODE_REWARD_EARNED");
                // -1 equals Activity.RESULT_OK, and the extra tells the caller the reward counts
                // as earned.
                this.activity.setResult(-1, intent);
                this.activity.finish();
            } else {
                RewardUpdateActivity.showErrorDialog(this.activity, this.activity.getString(R.string.database_download_error_title),
                        this.activity.getString(R.string.database_download_error_message), this.activity.getString(R.string.btn_close));
                // Restoring the label and enabling the button lets the user try again, since the
                // click handler disabled it.
                this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
                this.activity.showAddButton.setEnabled(true);
            }
        }
    }

    @Override
    public final void i0(Object ad) {
        zq rewardedAd = (zq) ad;
        if (RewardUpdateActivity.isActive) {
            RewardDownloadCallback callback = new RewardDownloadCallback(this.activity);
            rewardedAd.d.b = callback;
            rewardedAd.b(this.activity, new MultiTypeAdapter(2, this.activity));
        } else {
            // When the screen is no longer active, the received object is not used; only the
            // button is reset.
            this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
            this.activity.showAddButton.setEnabled(true);
        }
    }
}
