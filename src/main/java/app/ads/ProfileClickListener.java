/*
 * Handles taps on the profile screen, chosen by kind. Kind 0 opens login and expects a result, 1
 * opens the signup web page, and 2 logs out. Kinds 3, 4 and above each request a quick-login token
 * with a different callback object. The token paths show a progress dialog first and pass the app
 * id, user token and beta-server flag from settings, and the chosen callback decides what the
 * token is used for.
 */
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
                // Request code 1 tags the login result when it returns to the activity's result
                // handler.
                activity.startActivityForResult(new Intent(activity, ProfileLoginActivity.class), 1);
                break;
            }
            case 1: {
                // The base URL is the beta or main server string, depending on getUseBetaServer,
                // with "?signup" appended, giving base + "?signup".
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
                activity.showProgressDialog();
                // RequestHandler kind 1 receives the token result, with the activity passed as
                // both of its first two arguments.
                RequestHandler listener = new RequestHandler(activity, activity, 1);
                AppSettings settings = activity.settings;
                activity.apiClient.getQuickLoginToken(listener,
                        settings.getAppId(),
                        settings.getUserToken(),
                        settings.getUseBetaServer());
                break;
            }
            case 4: {
                activity.showProgressDialog();
                // Same token request as kind 3, but the result goes to SpeedAlertHelper.
                SpeedAlertHelper listener = new SpeedAlertHelper(activity, activity);
                AppSettings settings = activity.settings;
                activity.apiClient.getQuickLoginToken(listener,
                        settings.getAppId(),
                        settings.getUserToken(),
                        settings.getUseBetaServer());
                break;
            }
            default: {
                activity.showProgressDialog();
                // Kind 5 and above route the token result to DependencyDao kind 2.
                DependencyDao listener = new DependencyDao(activity, 2, activity);
                AppSettings settings = activity.settings;
                activity.apiClient.getQuickLoginToken(listener,
                        settings.getAppId(),
                        settings.getUserToken(),
                        settings.getUseBetaServer());
                break;
            }
        }
    }
}
