/*
 * Takes the user-info result and decides whether a database update can go ahead. Login data is
 * first copied into the activity's settings, or cleared for a logged-out user. The pro-access
 * check on those updated settings then either starts the database download with the stored country
 * and server choice, or closes the progress dialog and hands off to the reward-update flow. A
 * progress report instead posts a fixed database-updated event on the default EventBus.
 */
package app.ads;

import air.StrelkaSD.MainActivity;
import air.StrelkaSD.API.ResultListener;

import events.DataBaseUpdatedEvent;
import model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public final class ConfigLoadListener implements ResultListener {
    public final MainActivity activity;
    public final boolean allowOpenAd;

    public ConfigLoadListener(MainActivity activity, boolean allowOpenAd) {
        this.activity = activity;
        this.allowOpenAd = allowOpenAd;
    }

    @Override
    public final void onResult(UserInfo result) {
        if (result.loggedIn) {
            this.activity.settings.setUserRating(result.points);
            this.activity.settings.setUserName(result.userName);
            // The session reply carries the HUD Speed Pro flag only; the GPS-antiradar flag stays off.
            this.activity.settings.setUserProFlags(result.subscribed, false);
        } else {
            this.activity.settings.resetUserData();
        }

        if (this.activity.settings.hasProAccess()) {
            String country = this.activity.settings.getDataBaseCountry();
            Boolean beta = this.activity.settings.getUseBetaServer();
            this.activity.database.updateDataBase(country, beta);
        } else {
            this.activity.dismissProgressDialog();
            // The flag is passed inverted, so allowOpenAd true sends false to openRewardUpdate.
            this.activity.openRewardUpdate(!allowOpenAd);
        }
    }

    @Override
    public final void onProgress(int errorCode) {
        // The same event is posted for every errorCode, because the argument is never read.
        EventBus.getDefault().post(new DataBaseUpdatedEvent(0, 1, (byte) 2));
    }
}
