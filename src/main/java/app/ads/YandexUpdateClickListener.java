/*
 * Handles the Yandex reward update screen's buttons by kind. Kind 0 disables the show-ad button
 * with a preparing label and initializes the Yandex ads SDK. Kind 1 opens the pro description
 * screen. Any other kind closes the screen.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.content.Intent;
import android.view.View;

import air.StrelkaSD.API.DispatchRunnable;

import com.yandex.mobile.ads.common.MobileAds;

public final class YandexUpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final RewardUpdateYandexActivity activity;

    public YandexUpdateClickListener(RewardUpdateYandexActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.showAddButton.setText(R.string.btn_preparing_for_update);
                // Disabling the button first stops repeated taps from starting more
                // initializations while one is pending.
                this.activity.showAddButton.setEnabled(false);
                // Once the SDK is ready, DispatchRunnable kind 2 builds the loader and loads the ad.
                MobileAds.initialize(activity, () -> new DispatchRunnable(2, activity).run());
                break;

            case 1:
                this.activity.startActivity(new Intent(this.activity, AboutProActivity.class));
                break;

            default:
                this.activity.finish();
                break;
        }
    }
}
