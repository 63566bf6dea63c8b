package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileLoginActivity;
import air.StrelkaSD.API.AppInfoBuilder;
import air.StrelkaSD.API.ResponseHandler;
import air.StrelkaSD.Settings.SettingsManager;

import android.app.ProgressDialog;
import android.view.View;

import com.google.android.gms.internal.ads.cq0;

import calls.HttpCall;

import config.ServerConfig;

import dialog.AlertDialogBuilderHolder;

import http.ContentType;
import http.HeaderSet;
import http.HttpBody;
import http.HttpClient;
import http.HttpRequestBuilder;
import http.MediaTypes;

import json.JsonEncoder;
import json.JsonMap;

import params.QueryBuilder;

import util.RadarChecks;

import widget.HttpRequest;

import java.util.regex.Pattern;

/**
 * Kind 0 submits the login form, and any other kind shows how to restore a password.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final ProfileLoginActivity activity;

    public LoginClickListener(ProfileLoginActivity profileLoginActivity, int i) {
        this.kind = i;
        this.activity = profileLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ProfileLoginActivity profileLoginActivity = this.activity;
        switch (i) {
            case 0:
                // Both the login and password fields must be non-empty; otherwise only a message
                // is shown and nothing is sent.
                if (profileLoginActivity.passwordEditText.length() != 0 && profileLoginActivity.loginEditText.length() != 0) {
                    // The progress dialog is shown only while the activity is active, but the
                    // request is sent regardless.
                    if (ProfileLoginActivity.isActive) {
                        profileLoginActivity.progressDialog = new ProgressDialog(profileLoginActivity, R.style.AppCompatAlertDialogStyleRadarBase);
                        profileLoginActivity.progressDialog.setMessage(profileLoginActivity.getString(R.string.profile_please_wait));
                        profileLoginActivity.progressDialog.setProgressStyle(0);
                        profileLoginActivity.progressDialog.setIndeterminate(true);
                        profileLoginActivity.progressDialog.setCancelable(false);
                        profileLoginActivity.progressDialog.setButton(-2, profileLoginActivity.getString(R.string.btn_cancel), new ProfileLoginDialogListener(profileLoginActivity, 1));
                        profileLoginActivity.progressDialog.show();
                    }
                    QueryBuilder loginCallback = new QueryBuilder(profileLoginActivity, 2, profileLoginActivity);
                    String email = profileLoginActivity.loginEditText.getText().toString();
                    String password = profileLoginActivity.passwordEditText.getText().toString();
                    SettingsManager settings = profileLoginActivity.settings;
                    String deviceId = settings.getDeviceId();
                    boolean useAltServer = settings.useAltServer();
                    profileLoginActivity.apiClient.getClass();
                    JsonMap params = new JsonMap();
                    JsonMap appInfo = AppInfoBuilder.build();
                    params.members.put("appInfo", appInfo);
                    params.putString("email", email);
                    params.putString("password", password);
                    // JSON-RPC envelope for the login call.
                    JsonMap request = new JsonMap();
                    request.putString("jsonrpc", "2.0");
                    // The id ranges from 0 to 1000 inclusive; for example, a random value of
                    // 0.4567 gives 457.
                    request.putNumber(Math.round(Math.random() * 1000.0), "id");
                    request.putString("method", "login");
                    request.members.put("params", params);
                    JsonEncoder jsonEncoder = new JsonEncoder();
                    String body = jsonEncoder.encode(request);
                    HttpClient httpClient = new HttpClient();
                    Pattern mediaTypePattern = MediaTypes.PATTERN;
                    HttpBody httpBody = HttpBody.create(ContentType.parse("application/json; charset=utf-8"), body);
                    HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
                    requestBuilder.url(ServerConfig.getApiUrl(useAltServer));
                    // The headers are derived from the final body text, so the body must not
                    // change after this point.
                    requestBuilder.headers = HeaderSet.parse(RadarChecks.buildRequestHeaders(body, deviceId, "", useAltServer)).toBuilder();
                    requestBuilder.method("POST", httpBody);
                    HttpRequest httpRequest = requestBuilder.build();
                    // The call runs asynchronously, and the login callback receives the decoded
                    // response.
                    new HttpCall(httpClient, httpRequest, false).enqueue(new ResponseHandler(loginCallback, jsonEncoder, 1));
                } else {
                    profileLoginActivity.showMessage(profileLoginActivity, profileLoginActivity.getString(R.string.profile_please_check_login_and_password), profileLoginActivity.getString(R.string.btn_close));
                }
                return;
            default: {
                boolean isActive = ProfileLoginActivity.isActive;
                profileLoginActivity.getClass();
                // The restore dialog has an open-site button and a dismiss button with no
                // listener.
                cq0 alertDialogBuilder = new cq0(profileLoginActivity, R.style.AppCompatAlertDialogStyleRadarBase);
                alertDialogBuilder.y(R.string.profile_how_to_restore_password);
                alertDialogBuilder.r(R.string.profile_how_to_restore_password_text);
                String string = profileLoginActivity.getString(R.string.btn_open_site);
                ProfileLoginDialogListener profileLoginDialogListener = new ProfileLoginDialogListener(profileLoginActivity, 0);
                AlertDialogBuilderHolder alertDialogBuilderHolder = (AlertDialogBuilderHolder) alertDialogBuilder.d;
                alertDialogBuilderHolder.positiveLabel = string;
                alertDialogBuilderHolder.positiveListener = profileLoginDialogListener;
                alertDialogBuilder.w(profileLoginActivity.getString(R.string.btn_got_it), null);
                profileLoginActivity.dialog = alertDialogBuilder.B();
                return;
            }
        }
    }
}
