/*
 * Shows the profile screen in a signed-in or signed-out form, with a rating bar and pro status,
 * and sends JSON-RPC requests for quick login and logout. onCreate binds the views. When the
 * screen is opened from MainActivity with a stored token, it refreshes user info through SpeedApi,
 * and deep links that carry a quick-login token go through onNewIntent. updateProfileViews redraws
 * everything from AppSettings and runs from onStart, onCreateOptionsMenu and logout, so a settings
 * change shows up on the next of those calls. The static isActive flag is raised in onCreate and
 * onResume and cleared in onStop and onDestroy; it gates dialogs and messages that callbacks post
 * after the screen may be gone.
 */
package air.StrelkaSD;

import app.ads.MultiCallbackHandler;
import app.ads.ProfileClickListener;
import app.ads.ProfileScroller;
import listeners.ProgressCancelListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ApiResponseCallback;
import air.StrelkaSD.API.AmbushCallback;
import air.StrelkaSD.API.ServerReplyCallback;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.Settings.AppSettings;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import listeners.ProfileMessageRunnable;

import files.RadarChecks;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

import requests.RequestHeaders;

import resources.ResourceUtils;

public class ProfileActivity extends BaseActivity {
    public ProgressDialog progressDialog;
    /**
     * Static, so it is shared by every instance; the static helpers below read it to decide
     * whether the UI may still be touched.
     */
    public static boolean isActive = false;
    public final AppSettings settings = AppSettings.getInstance();
    public final SpeedApi apiClient = SpeedApi.instance;
    /**
     * Read only by updateProfileViews: -1 (the start value) or any negative number hides the days
     * line, null shows the indefinite-validity text, and 0 or more shows the count.
     */
    public Integer daysRemaining = -1;
    public Button signInButton;
    public Button signUpButton;
    public Button logoutButton;
    public Button manageProfileButton;
    public Button addObjectButton;
    public Button profileObjectsButton;
    public LinearLayout createAccountLayout;
    public LinearLayout manageProfileLayout;
    public LinearLayout proFeatureLayout;
    public LinearLayout freeFeatureLayout;
    public TextView ratingLabelText;
    public ProgressBar ratingProgressBar;
    public TextView currentRatingText;
    public TextView greetingText;
    public AlertDialog dialog;


    public TextView proHeaderText;
    public TextView proDaysRemainingText;
    public LinearLayout commonFeatureLayout1;
    public LinearLayout commonFeatureLayout2;
    public LinearLayout commonFeatureLayout3;
    public LinearLayout proDetailsLayout;
    /**
     * Coordinates come from the saved state or the launching intent, default to 0.0 when absent,
     * and survive recreation through onSaveInstanceState.
     */
    public float userLatitude;
    public float userLongitude;
    /**
     * Null until onCreateOptionsMenu runs; updateProfileViews checks it before toggling the
     * sign-out item.
     */
    public Menu optionsMenu;


    /**
     * Acts only while the screen is active. It nulls the field afterwards because
     * showProgressDialog creates a new dialog only when the field is null.
     */
    public static void dismissProgressDialog(ProfileActivity target) {
        if (target.progressDialog != null && ProfileActivity.isActive) {
            target.progressDialog.dismiss();
            target.progressDialog = null;
        }
    }

    /**
     * Posts to the UI thread, so it can be called from network callback threads; the message is
     * dropped once the screen is inactive.
     */
    public static void showMessage(ProfileActivity target, Context activityContext, String title, String msg) {
        if (!ProfileActivity.isActive) return;
        target.runOnUiThread(new ProfileMessageRunnable(target, activityContext, "", title, msg, 2));

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Raised before the refresh request below is started, so its callbacks see the screen as
        // active.
        ProfileActivity.isActive = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle(getResources().getString(R.string.profile_and_rating));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        signInButton = findViewById(R.id.btn_sign_in);
        signUpButton = findViewById(R.id.btn_sign_up);
        logoutButton = findViewById(R.id.btn_logout);
        manageProfileButton = findViewById(R.id.btn_manage_profile);
        addObjectButton = findViewById(R.id.btn_add_object);
        profileObjectsButton = findViewById(R.id.btn_profile_objects);
        ratingProgressBar = findViewById(R.id.profile_progress_bar);
        greetingText = findViewById(R.id.profile_greeting);
        ratingLabelText = findViewById(R.id.profile_txt_rating);
        currentRatingText = findViewById(R.id.txt_rating_cur);
        createAccountLayout = findViewById(R.id.layout_create_account);
        manageProfileLayout = findViewById(R.id.layout_manage_profile);
        proFeatureLayout = findViewById(R.id.profile_feature_pro_1);
        freeFeatureLayout = findViewById(R.id.profile_feature_free_1);
        commonFeatureLayout1 = findViewById(R.id.profile_feature_common_1);
        commonFeatureLayout2 = findViewById(R.id.profile_feature_common_2);
        commonFeatureLayout3 = findViewById(R.id.profile_feature_common_3);
        proDetailsLayout = findViewById(R.id.profile_pro_details);
        proHeaderText = findViewById(R.id.profile_pro_header);
        proDaysRemainingText = findViewById(R.id.profile_pro_days_remaining);
        // On recreation the saved coordinates take priority and the intent extras are ignored.
        if (savedInstanceState != null) {
            this.userLatitude = savedInstanceState.getFloat("userLat");
            this.userLongitude = savedInstanceState.getFloat("userLong");
        } else {
            this.userLatitude = getIntent().getFloatExtra("userLat", 0.0f);
            this.userLongitude = getIntent().getFloatExtra("userLong", 0.0f);
            // The user-info refresh runs only on a fresh launch from MainActivity with a stored
            // token; the progress dialog is shown first so the callback has something to dismiss.
            if (getIntent().getStringExtra("startFrom") != null && getIntent().getStringExtra("startFrom").equals("MainActivity")&& !settings.getUserToken().equals("")) {
                // equals, not !=: a token read back from the prefs is never the "" literal itself.
                showProgressDialog();
                apiClient.getUserInfoByToken2(new MultiCallbackHandler(1, this), settings.getAppId(), settings.getUserToken(), settings.getUseBetaServer());

            }
        }
        // All six buttons share one listener type, and the index tells the listener which button
        // fired.
        signInButton.setOnClickListener(new ProfileClickListener(this, 0));
        signUpButton.setOnClickListener(new ProfileClickListener(this, 1));
        logoutButton.setOnClickListener(new ProfileClickListener(this, 2));
        manageProfileButton.setOnClickListener(new ProfileClickListener(this, 3));
        addObjectButton.setOnClickListener(new ProfileClickListener(this, 4));
        profileObjectsButton.setOnClickListener(new ProfileClickListener(this, 5));
        // A recreated screen does not replay its link: the quick-login token was already sent.
        if (savedInstanceState == null) onNewIntent(getIntent());


    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Only a link with the expected host and a non-null last path segment starts a login; any
        // other intent falls through untouched.
        Uri data = intent.getData();
        if (data != null) {
            if (data.getHost().equals("service.example")) {
                String token = data.getLastPathSegment();
                if (token!=null){
                    showProgressDialog();
                    // quick login with the token from the link's last path segment
                    ServerReplyCallback loginCallback = new ServerReplyCallback(this, this);
                    String appId = settings.getAppId();
                    boolean useBetaServer = settings.getUseBetaServer();

                    // The params carry app info plus the link token; the auth headers below get an
                    // empty user token because no session exists yet.
                    JsonObject params = new JsonObject();
                    JsonObject appInfo = SpeedApi.buildAppInfo();
                    params.add("appInfo", appInfo);
                    params.addProperty("token", token);

                    JsonObject jsonRequest = new JsonObject();
                    jsonRequest.addProperty("jsonrpc", "2.0");
                    // The id is a random whole number from 0 to 1000, e.g. Math.random() = 0.4567
                    // gives Math.round(456.7) = 457.
                    jsonRequest.addProperty("id", Math.round(Math.random() * 1000.0));
                    jsonRequest.addProperty("method", "quickLogin");
                    jsonRequest.add("params", params);

                    Gson serializer = new Gson();
                    String serializedBody = serializer.toJson(jsonRequest);

                    OkHttpClient client = new OkHttpClient();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), serializedBody);
                    Request.Builder builder = new Request.Builder();
                    builder.url(RequestHeaders.apiUrl(useBetaServer));
                    // The headers are derived from serializedBody, so the same string must be both
                    // signed and sent; re-serializing the object would make the two differ.
                    builder.headers(Headers.of(RadarChecks.buildAuthHeaders(serializedBody, appId, "", useBetaServer)));
                    builder.method("POST", body);
                    Request httpRequest = builder.build();
                    // enqueue runs the call off the main thread; the reply goes to
                    // ApiResponseCallback, built with loginCallback bound to this activity and
                    // code 2.
                    client.newCall(httpRequest).enqueue(new ApiResponseCallback(loginCallback, serializer, 2));
                }

            }
        }
    }

    @SuppressLint({"SetTextI18n"})
    public final void updateProfileViews() {
        // An empty token means signed out, so the screen shows the neutral defaults: bar at 50,
        // rating "0", create-account block, and no sign-out item.
        if (settings.getUserToken().equals("")) {
            freeFeatureLayout.setVisibility(View.VISIBLE);
            proFeatureLayout.setVisibility(View.GONE);
            commonFeatureLayout1.setVisibility(View.VISIBLE);
            commonFeatureLayout2.setVisibility(View.GONE);
            commonFeatureLayout3.setVisibility(View.VISIBLE);
            this.greetingText.setVisibility(View.GONE);
            ratingLabelText.setText(getString(R.string.profile_your_rating_not_yet_determined));
            this.ratingProgressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRadarBaseGreen)));
            // 50 is the midpoint, which matches a rating of 0 under the mapping used for signed-in
            // users.
            this.ratingProgressBar.setProgress(50);
            this.currentRatingText.setText("0");
            createAccountLayout.setVisibility(View.VISIBLE);
            manageProfileLayout.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.profile_sign_out).setVisible(false);
            }
        } else {
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.profile_sign_out).setVisible(true);
            }
            boolean proAccess = settings.hasProAccess();
            if (proAccess) {
                freeFeatureLayout.setVisibility(View.GONE);
                proFeatureLayout.setVisibility(View.VISIBLE);
            } else {
                freeFeatureLayout.setVisibility(View.VISIBLE);
                proFeatureLayout.setVisibility(View.GONE);
            }
            commonFeatureLayout1.setVisibility(View.GONE);
            commonFeatureLayout2.setVisibility(View.VISIBLE);
            commonFeatureLayout3.setVisibility(View.VISIBLE);

            createAccountLayout.setVisibility(View.GONE);
            manageProfileLayout.setVisibility(View.VISIBLE);
            this.greetingText.setVisibility(View.VISIBLE);
            // Settings load lazily here so userName is populated before the greeting is built.
            if (!settings.loaded) settings.loadSettings();
            this.greetingText.setText(getString(R.string.profile_hello) + ", " + this.settings.userName + "!");
            ratingLabelText.setText(this.getString(R.string.profile_your_rating) + ":");
            this.currentRatingText.setText(String.valueOf(this.settings.getUserRating()));
            int userRating = this.settings.getUserRating();
            // The rating maps onto the bar as rating / 2 + 50 with integer division: 40 gives 70,
            // -40 gives 30, and -41 gives -20 + 50 = 30.
            this.ratingProgressBar.setProgress(userRating / 2 + 50);
            // A zero or positive rating is tinted green and a negative one red.
            if (userRating >= 0) {
                this.ratingProgressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRadarBaseGreen)));
            } else {
                this.ratingProgressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRedMiddleDark)));
            }
        }
        // A second pass for the pro-details block; it depends on the same token check plus the pro
        // state.
        if (!settings.getUserToken().equals("")) {
            if (settings.hasProAccess()) {
                proDetailsLayout.setVisibility(View.VISIBLE);
                proDaysRemainingText.setVisibility(View.VISIBLE);
                proHeaderText.setText(getString(R.string.pro_version_activated));
                proDetailsLayout.setBackground(ResourceUtils.getDrawable(this, R.drawable.background_blue_rounded));
                // null and negative are different cases: null means indefinite validity, while a
                // negative value (such as the initial -1) hides the line.
                if (daysRemaining == null) {
                    proDaysRemainingText.setVisibility(View.VISIBLE);
                    proDaysRemainingText.setText(this.getString(R.string.pro_version_valid_indefinite));
                } else if (daysRemaining >= 0) {
                    String daysRemainingString = getString(R.string.pro_version_days_remaining) + ": " + daysRemaining;
                    proDaysRemainingText.setVisibility(View.VISIBLE);
                    proDaysRemainingText.setText(daysRemainingString);
                } else {
                    proDaysRemainingText.setVisibility(View.GONE);
                }
            } else {
                if (!settings.loaded) settings.loadSettings();
                // A user without current pro access sees the red expired block only if they had
                // pro before; otherwise the block is hidden.
                if (settings.userHasHudSpeedProInPast) {
                    proDetailsLayout.setVisibility(View.VISIBLE);
                    proHeaderText.setText(getString(R.string.pro_version_expired));
                    proDaysRemainingText.setVisibility(View.GONE);
                    proDetailsLayout.setBackground(ResourceUtils.getDrawable(this, R.drawable.background_red_rounded));
                } else {
                    proDetailsLayout.setVisibility(View.GONE);
                }
            }
        }else {
            proDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads appId and the token before resetUserData runs, so the request carries the session
     * being ended. Local data is cleared and the screen redrawn right away, without waiting for
     * the server reply.
     */
    public final void logout() {

        String appId = settings.getAppId();
        String userToken = settings.getUserToken();
        boolean useBetaServer = settings.getUseBetaServer();


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("jsonrpc", "2.0");
        jsonObject.addProperty("id", Math.round(Math.random() * 1000));
        jsonObject.addProperty("method", "logout");

        Gson serializer = new Gson();
        String serializedBody = serializer.toJson(jsonObject);

        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), serializedBody);
        Request.Builder builder = new Request.Builder();
        builder.url(RequestHeaders.apiUrl(useBetaServer));
        builder.headers(Headers.of(RadarChecks.buildAuthHeaders(serializedBody, appId, userToken, useBetaServer)));
        builder.method("POST", body);
        Request request = builder.build();
        // The logout reply goes to AmbushCallback with apiClient and code 1; local sign-out does
        // not depend on its outcome.
        client.newCall(request).enqueue(new AmbushCallback(apiClient, 1));
        this.settings.resetUserData();
        updateProfileViews();

    }

    /**
     * Skips creation when the activity is finishing or destroyed, which would fail to show, and
     * when a dialog already exists, so at most one is shown. The dialog cannot be dismissed with
     * back; only its Cancel button, handled by ProgressCancelListener 0, closes it.
     */
    public final void showProgressDialog() {
        if (!isFinishing() && !isDestroyed() && progressDialog == null) {
            progressDialog = new ProgressDialog(ProfileActivity.this, R.style.AppCompatAlertDialogStyleRadarBase);
            this.progressDialog.setMessage(getString(R.string.profile_getting_profile_data));
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new ProgressCancelListener(0, this));
            this.progressDialog.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // After the child screen with request code 1 returns and a token is now stored,
        // ProfileScroller 0 is posted to the UI thread.
        if(requestCode==1){
            if(!settings.getUserToken().equals("")){
                runOnUiThread(new ProfileScroller(this,0));
            }
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu optionsMenu) {
        getMenuInflater().inflate(R.menu.profile_menu, optionsMenu);
        // The menu is kept for updateProfileViews. The redraw is repeated here because onStart may
        // have run before the menu existed, leaving the sign-out item unset.
        this.optionsMenu = optionsMenu;
        updateProfileViews();
        return true;

    }

    @Override
    public final void onDestroy() {
        ProfileActivity.isActive = false;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.profile_sign_out) {
            return super.onOptionsItemSelected(item);
        }
        logout();
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true without changes; the sign-out item's visibility is managed in
        // updateProfileViews.
        return true;
    }

    @Override
    public final void onResume() {
        ProfileActivity.isActive = true;
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the coordinates so onCreate can restore them instead of re-reading the intent.
        outState.putFloat("userLat", this.userLatitude);
        outState.putFloat("userLong", this.userLongitude);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Redraws on every start, so returning from the login or manage screens shows the current
        // token and rating.
        updateProfileViews();
    }

    @Override
    public final void onStop() {
        // Dismisses open dialogs before the window goes away. It also clears isActive so later
        // callbacks skip UI work.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        ProfileActivity.isActive = false;
        super.onStop();
    }
}
