package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.Settings.AppSettings;

import android.content.Intent;
import android.view.View;

import app.holder.DependencyDao;
import app.holder.GeoUtils;
import app.holder.SpeedAlertHelper;
import app.requests.RequestHandler;

// One listener class serving several handlers, chosen by kind
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 opens login, 1 the signup page, 2 logs out. Kinds 3 and above send an API request and
     * differ only in the handler that receives the response.
     */
    public final int kind;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Request code 1 marks the login result when it returns to this activity.
                activity.startActivityForResult(new Intent(activity, ProfileLoginActivity.class), 1);
                break;
            }
            case 1: {
                // The base URL follows the beta-server setting, with "?signup" appended as the
                // query.
                GeoUtils.openUrl(activity,
                        activity.getString(activity.settings.getUseBetaServer().booleanValue()
                                ? R.string.url_radar_base_beta
                                : R.string.url_radar_base)
                                + "?signup");
                break;
            }
            case 2: {
                activity.logout();
                break;
            }
            case 3: {
                // The progress dialog is shown before the request goes out.
                activity.showProgressDialog();
                RequestHandler h = new RequestHandler(activity, activity, 1);
                AppSettings s = activity.settings;
                // The app id, token and beta flag are read from settings at click time, so a
                // changed login or server choice takes effect on the next tap.
                activity.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
            case 4: {
                activity.showProgressDialog();
                SpeedAlertHelper h = new SpeedAlertHelper(activity, activity);
                AppSettings s = activity.settings;
                activity.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
            default: {
                activity.showProgressDialog();
                DependencyDao h = new DependencyDao(activity, 2, activity);
                AppSettings s = activity.settings;
                activity.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
        }
    }
}
