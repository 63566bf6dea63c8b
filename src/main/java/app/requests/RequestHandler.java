/*
 * Handles the answer to a profile quick-login request from the profile screen. Both outcomes go
 * through the screen's static helpers, and the page opens in the in-app browser rather than an
 * external one.
 */
package app.requests;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.API.DownloadListener;

import android.content.Context;

import app.holder.GeoUtils;

/**
 * Receives the quick-login token for the "manage profile" button. The token (onError carries it,
 * as for the other token listeners) opens base + "?ql=" + token + "&goto=/profile/" signed in. A
 * failed request (onProgress with the error code) shows the sign-in error. Either way the progress
 * dialog closes first. kind is kept for the caller's role number.
 */
public final class RequestHandler implements DownloadListener {
    public final Context context;
    public final ProfileActivity activity;
    public final int kind;

    public RequestHandler(Context context, ProfileActivity activity, int kind) {
        this.context = context;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onProgress(int code) {
        // The dialog is closed first, so it does not stay over the message or the page.
        ProfileActivity.dismissProgressDialog(activity);
        // The error code is ignored; the same message shows for every failure.
        String message = activity.getString(R.string.profile_sign_in_error_message);
        String btn = activity.getString(R.string.btn_close);
        ProfileActivity.showMessage(activity, context, message, btn);
    }

    @Override
    public final void onError(String token) {
        ProfileActivity.dismissProgressDialog(activity);
        // The settings' beta flag picks the base address, and the token is appended without
        // encoding.
        String url = activity.getString(activity.settings.getUseBetaServer() ? R.string.url_radar_base_beta
                : R.string.url_radar_base) + "?ql=" + token + "&goto=/profile/";
        // true asks the page for a wide viewport.
        GeoUtils.openWebPage(context, url, "RadarBase.info", true);
    }
}
