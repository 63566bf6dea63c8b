package app.ads;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.API.UserInfoListener;

import events.DataBaseUpdatedEvent;
import model.UserInfo;

public final class ConfigLoadListener implements UserInfoListener {
    public final MainActivity activity;
    public final boolean allowOpenAd;

    public ConfigLoadListener(MainActivity activity, boolean allowOpenAd) {
        this.activity = activity;
        this.allowOpenAd = allowOpenAd;
    }

    @Override
    public final void onResult(UserInfo result) {
        if (result.success) {
            this.activity.settings.setUserRating(result.rating);
            this.activity.settings.setUserName(result.userName);
            this.activity.settings.setUserProFlags(result.proStatus, result.proExpiration);
        } else {
            this.activity.settings.resetDefaults();
        }

        if (this.activity.settings.hasProAccess()) {
            String country = this.activity.settings.getDataBaseCountry();
            Boolean beta = this.activity.settings.getUseBetaServer();
            this.activity.database.update(country, beta);
        } else {
            this.activity.dismissProgressDialog();
            this.activity.openRewardUpdate(!allowOpenAd);
        }
    }

    @Override
    public final void onProgress(int itemsLoaded) {
        ce.d_2.b().e(new DataBaseUpdatedEvent(0, 1, (byte) 2));
    }
}
