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
                final ProfileActivity act = activity;
                // Request code 1 marks the login result when it returns to this activity.
                act.startActivityForResult(new Intent(act, ProfileLoginActivity.class), 1);
                break;
            }
            case 1: {
                final ProfileActivity act = activity;
                // The base URL follows the beta-server setting, with "?signup" appended as the
                // query.
                GeoUtils.openUrl(act,
                        act.getString(act.settings.getUseBetaServer().booleanValue()
                                ? R.string.url_radar_base_beta
                                : R.string.url_radar_base)
                                + "?signup");
                break;
            }
            case 2: {
                final ProfileActivity act = activity;
                act.logout();
                break;
            }
            case 3: {
                final ProfileActivity act = activity;
                // The progress dialog is shown before the request goes out.
                act.showProgressDialog();
                RequestHandler h = new RequestHandler(act, act, 1);
                AppSettings s = act.settings;
                // The app id, token and beta flag are read from settings at click time, so a
                // changed login or server choice takes effect on the next tap.
                act.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
            case 4: {
                final ProfileActivity act = activity;
                act.showProgressDialog();
                SpeedAlertHelper h = new SpeedAlertHelper(act, act);
                AppSettings s = act.settings;
                act.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
            default: {
                final ProfileActivity act = activity;
                act.showProgressDialog();
                DependencyDao h = new DependencyDao(act, 2, act);
                AppSettings s = act.settings;
                act.apiClient.getQuickLoginToken(h,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
                break;
            }
        }
    }
}
