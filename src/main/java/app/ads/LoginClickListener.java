/*
 * Handles the two buttons of the profile login screen, with the constructor's kind choosing the
 * role. Kind 0 checks that both login and password fields are filled, then shows a blocking
 * progress dialog if the screen is still active. It then posts a JSON-RPC "login" request
 * asynchronously with OkHttp. The reply goes to an ApiResponseCallback that forwards it to a
 * DataHolder bound to the same activity. Any other kind opens a dialog explaining how to restore
 * the password. Both roles read and write fields of the shared ProfileLoginActivity, such as its
 * dialogs, inputs and settings.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.API.ApiResponseCallback;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.holder.DataHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import files.RadarChecks;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import requests.RequestHeaders;

public final class LoginClickListener implements View.OnClickListener {
    /**
     * 0 selects the login request; every other value falls to the default branch and opens the
     * password-restore dialog.
     */
    public final int kind;
    public final ProfileLoginActivity activity;

    public LoginClickListener(ProfileLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Both inputs must be non-empty; with either one empty no request is built and
                // only the error message below is shown.
                if (activity.passwordEditText.length() != 0 && activity.loginEditText.length() != 0) {
                    // The progress dialog is built only while the login screen is marked active.
                    // It is non-cancelable, so only its cancel button can close it.
                    if (ProfileLoginActivity.isActive) {
                        activity.progressDialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyleRadarBase);
                        activity.progressDialog.setMessage(activity.getString(R.string.profile_please_wait));
                        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        activity.progressDialog.setIndeterminate(true);
                        activity.progressDialog.setCancelable(false);
                        activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.btn_cancel), new ProfileLoginDialogListener(activity, 1));
                        activity.progressDialog.show();
                    }
                    // This holder of kind 2 is what ApiResponseCallback hands the decoded reply to
                    // once the call finishes.
                    DataHolder loginCallback = new DataHolder(activity, 2, activity);
                    String email = activity.loginEditText.getText().toString();
                    String password = activity.passwordEditText.getText().toString();
                    AppSettings settings = activity.settings;
                    String deviceId = settings.getAppId();
                    boolean useAltServer = settings.getUseBetaServer();
                    JsonObject params = new JsonObject();
                    JsonObject appInfo = SpeedApi.buildAppInfo();
                    params.add("appInfo", appInfo);
                    params.addProperty("email", email);
                    params.addProperty("password", password);
                    // JSON-RPC envelope for the login call.
                    JsonObject request = new JsonObject();
                    request.addProperty("jsonrpc", "2.0");
                    // Math.random() * 1000.0 lies in [0, 1000), and rounding turns values such as
                    // 999.6 into 1000, so the request id is a whole number from 0 to 1000
                    // inclusive.
                    request.addProperty("id", Math.round(Math.random() * 1000.0));
                    request.addProperty("method", "login");
                    request.add("params", params);
                    // The same Gson instance encodes the request here and is passed to the
                    // response callback below.
                    Gson jsonEncoder = new Gson();
                    String body = jsonEncoder.toJson(request);
                    OkHttpClient httpClient = new OkHttpClient();
                    RequestBody httpBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(RequestHeaders.apiUrl(useAltServer));
                    // The headers are computed from the exact serialized body string, so the body
                    // must be final before this call. Changing the request object afterwards would
                    // leave the headers out of step with what is sent.
                    requestBuilder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, deviceId, "", useAltServer)));
                    requestBuilder.method("POST", httpBody);
                    Request httpRequest = requestBuilder.build();
                    // enqueue runs the call on OkHttp's own threads and returns at once, so
                    // onClick ends before any reply arrives. The progress dialog stays up until
                    // the callback side handles the result.
                    httpClient.newCall(httpRequest).enqueue(new ApiResponseCallback(loginCallback, jsonEncoder, 1));
                } else {
                    activity.showMessage(activity, activity.getString(R.string.profile_please_check_login_and_password), activity.getString(R.string.btn_close));
                }
                return;
            default: {
                // Any kind other than 0 lands here and builds the password-restore explanation
                // with the app's dialog style.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyleRadarBase);
                alertDialogBuilder.setTitle(R.string.profile_how_to_restore_password);
                alertDialogBuilder.setMessage(R.string.profile_how_to_restore_password_text);
                String string = activity.getString(R.string.btn_open_site);
                ProfileLoginDialogListener profileLoginDialogListener = new ProfileLoginDialogListener(activity, 0);
                alertDialogBuilder.setPositiveButton(string, profileLoginDialogListener);
                // A null listener makes this button simply dismiss the dialog.
                alertDialogBuilder.setNegativeButton(activity.getString(R.string.btn_got_it), null);
                // The shown dialog is kept on the activity so the screen can reach it later.
                activity.dialog = alertDialogBuilder.show();
                return;
            }
        }
    }
}
