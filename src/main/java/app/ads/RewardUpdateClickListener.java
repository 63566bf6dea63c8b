/*
 * Handles the reward update screen's buttons by action code. Action 0 disables the show-ad button,
 * shows a preparing label and initializes the ads SDK with a RewardAdLoader. Action 1 opens the
 * pro app's store listing. Any other action closes the screen.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.MobileAds;

public final class RewardUpdateClickListener implements View.OnClickListener {
    public final int action;
    public final RewardUpdateActivity activity;

    public RewardUpdateClickListener(RewardUpdateActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.showAddButton.setText(R.string.btn_preparing_for_update);
                // The button stays disabled until a callback re-enables it or the screen finishes,
                // which blocks a second request in the meantime.
                this.activity.showAddButton.setEnabled(false);
                RewardAdLoader loader = new RewardAdLoader(this.activity);
                // Initializes the ads SDK; the loader is run once initialization has completed
                MobileAds.initialize(this.activity, loader);
                return;
            }
            case 1:
                try {
                    // The market: scheme needs an installed store app. Without one,
                    // ActivityNotFoundException is thrown and the web URL from resources is opened
                    // instead.
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + this.activity.getString(R.string.url_market_hud_speed_pro))));
                } catch (ActivityNotFoundException e) {
                    this.activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(this.activity.getString(R.string.url_google_play_hud_speed_pro))));
                }
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
