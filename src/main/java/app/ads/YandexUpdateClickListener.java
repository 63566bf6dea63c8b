package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.RewardUpdateYandexActivity;

import android.content.Intent;
import android.view.View;

import com.yandex.mobile.ads.common.MobileAds;

public final class YandexUpdateClickListener implements View.OnClickListener {
    public final int _this;
    public final RewardUpdateYandexActivity activity;

    public YandexUpdateClickListener(RewardUpdateYandexActivity activity, int tag) {
        this._this = tag;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this._this) {
            case 0:
                this.activity.showAdButton.setText(R.string.btn_preparing_for_update);
                this.activity.showAdButton.setEnabled(false);
                MobileAds.initialize(this.activity, new androidx.car.app.b_2(3, this.activity));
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
