/*
 * Screen for users without pro access. onResume closes it as soon as AppSettings reports pro
 * access; otherwise, when a user token is stored, it shows a blocking spinner and asks SpeedApi
 * for the user's info through a MultiTypeAdapter callback. The four clickable views share
 * AboutProClickListener, told apart by an index, and UI refreshes go through AboutProUpdater
 * posted with runOnUiThread. requestStoreUrl and requestPaymentDialogFlag each read one client
 * constant, taken from SpeedApi's cache while it is fresh or else fetched with a
 * getClientConstants JSON-RPC POST, and hand the value to a PurchaseCallback.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.ResponseHandler;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.API.ViewStateRegistry;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import files.RadarChecks;

import app.ads.AboutProClickListener;
import app.ads.AboutProUpdater;
import app.ads.CancelDialogListener;
import app.ads.Clock;
import app.ads.MultiTypeAdapter;
import app.ads.PurchaseCallback;
import app.ads.PurchaseState;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import m3.c_2;

import androidx.appcompat.app.AlertDialog;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import requests.RequestHeaders;

import ui.BaseActivity;

public class AboutProActivity extends BaseActivity {
    public static final int DEFAULT_STATE;

    public c_2 pendingRequest;

    public Button closeButton;

    public Button downloadButton;

    public TextView restoreRadarbasePurchaseView;

    public TextView restorePurchaseView;
    public AlertDialog dialog;

    /**
     * onResume builds a new spinner only while this is null; dismissProgressDialog sets it back to
     * null after dismissing it.
     */
    public ProgressDialog progressDialog;

    public final AppSettings settings = AppSettings.getInstance();

    public final SpeedApi api = SpeedApi.instance;

    /**
     * Kept in the instance-state bundle; onResume reads it only when there is no pro access and
     * the stored token is empty.
     */
    public boolean isWaitingForPurchase = false;

    public final PurchaseState purchaseState = new PurchaseState(0);

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_about_pro);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        this.closeButton = findViewById(R.id.btn_close);
        this.downloadButton = findViewById(R.id.btn_download);
        this.restoreRadarbasePurchaseView = findViewById(R.id.restore_radarbase_purchase);
        this.restorePurchaseView = findViewById(R.id.restore_purchase);
        // onCreate runs on the main thread, so runOnUiThread executes this updater immediately
        // instead of queueing it.
        runOnUiThread(new AboutProUpdater(this, 0));

        // The index tells the shared listener which view it serves: 0 for close, 1 for download, 2
        // for restore purchase and 3 for restore radarbase purchase.
        this.closeButton.setOnClickListener(new AboutProClickListener(this,0));
        this.downloadButton.setOnClickListener(new AboutProClickListener(this,1));
        this.restorePurchaseView.setOnClickListener(new AboutProClickListener(this,2));
        this.restoreRadarbasePurchaseView.setOnClickListener(new AboutProClickListener(this,3));


    }

    @Override
    public final void onResume() {
        // Pro access is checked first, so a user who already has it leaves the screen before any
        // dialog or request.
        if (this.settings.hasProAccess()) {
            finish();
        } else if (!this.settings.getUserToken().equals("")) {
            // Skips building a second spinner while one is already held, and never shows one for a
            // finishing or destroyed activity.
            if (!(this.progressDialog != null || isFinishing() || isDestroyed())) {
                this.progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleRadarBase);
                this.progressDialog.setMessage(getString(R.string.profile_getting_profile_data));
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progressDialog.setIndeterminate(true);
                // Back presses and outside taps do not close it; only the Cancel button with its
                // CancelDialogListener does.
                this.progressDialog.setCancelable(false);
                this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new CancelDialogListener(this,0));
                this.progressDialog.show();
            }
            // The user-info request is sent on every resume that has a token, even when an earlier
            // spinner is still showing.
            SpeedApi.getUserInfoByToken2(new MultiTypeAdapter(0, this), this.settings.getAppId(), this.settings.getUserToken(), this.settings.getUseBetaServer());
        } else if (this.isWaitingForPurchase) {
            runOnUiThread(new AboutProUpdater(this, 0));
        }
        super.onResume();
    }

    /**
     * Refreshes the UI through updater mode 1, then resolves the store URL constant: the cache
     * path calls openAuthPage at once, while the network path hands the same key and the fallback
     * "apps" to ViewStateRegistry for the reply.
     */
    public final void requestStoreUrl() {
        runOnUiThread(new AboutProUpdater(this, 1));
        PurchaseCallback callback = new PurchaseCallback(this);
        AppSettings settings = this.settings;
        String appId = settings.getAppId();
        String token = settings.getUserToken();
        boolean useBetaServer = settings.getUseBetaServer();
        SpeedApi api = this.api;
        JsonObject clientConstants = api.constantsCache;
        String defaultUrl = "apps";
        // Cached client constants are reused for five minutes.
        if (clientConstants != null && Clock.now() - api.lastQueueTime < 300000L) {
            // Example: a cache stamped at 1,000,000 with Clock.now() at 1,250,000 gives a gap of
            // 250,000, under 300,000, so the key is read here; a missing value falls back to
            // "apps".
            String url = (String) api.getConstantFromCache2("googleplay_build_radarbase_store_target_url_hudspeed", "String");
            callback.openAuthPage(url != null ? url : defaultUrl);
        } else {
            JsonObject request = new JsonObject();
            request.addProperty("jsonrpc", "2.0");
            // Math.random() times 1000 is rounded, so the id lies between 0 and 1000 inclusive;
            // for example 0.4567 gives 456.7 and an id of 457.
            request.addProperty("id", Math.round(Math.random() * 1000.0));
            request.addProperty("method", "getClientConstants");
            Gson gson = new Gson();
            String body = gson.toJson(request);
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            Request.Builder builder = new Request.Builder();
            builder.url(RequestHeaders.apiUrl(useBetaServer));
            // The signed headers are built from the request body together with the app id, token and
            // server choice.
            builder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, appId, token, useBetaServer)));
            builder.method("POST", requestBody);
            Request httpRequest = builder.build();
            okhttp3.Call call = client.newCall(httpRequest);
            // The reply handler receives the same cache object, callback, fallback "apps" and
            // constant key that the cached branch uses, plus the Gson instance.
            ViewStateRegistry responseCallback = new ViewStateRegistry();
            responseCallback.cache = api;
            responseCallback.primary = callback;
            responseCallback.secondary = "apps";
            responseCallback.pending = gson;
            responseCallback.registry = "googleplay_build_radarbase_store_target_url_hudspeed";
            // enqueue returns at once, and OkHttp runs the callback on a background thread rather
            // than the main thread.
            call.enqueue(responseCallback);
        }
    }

    /**
     * Follows the same cache-or-request pattern as requestStoreUrl for the payment dialog flag and
     * delivers it to handleRestoreResult; unlike requestStoreUrl, it posts no UI update first, and
     * its network path passes no key or fallback to ResponseHandler.
     */
    public final void requestPaymentDialogFlag() {
        PurchaseCallback callback = new PurchaseCallback(this);
        AppSettings settings = this.settings;
        String appId = settings.getAppId();
        String token = settings.getUserToken();
        boolean useBetaServer = settings.getUseBetaServer();
        SpeedApi api = this.api;
        // Cached client constants are reused for five minutes.
        if (api.constantsCache != null && Clock.now() - api.lastQueueTime < 300000L) {
            Boolean showDialog = (Boolean) api.getConstantFromCache2("googleplay_build_ru_alternative_payment_dialog_hudspeed", "Boolean");
            // A flag missing from the cache counts as true.
            callback.handleRestoreResult(showDialog != null ? showDialog.booleanValue() : true);
        } else {
            JsonObject request = new JsonObject();
            request.addProperty("jsonrpc", "2.0");
            request.addProperty("id", Math.round(Math.random() * 1000.0));
            request.addProperty("method", "getClientConstants");
            Gson gson = new Gson();
            String body = gson.toJson(request);
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
            Request.Builder builder = new Request.Builder();
            builder.url(RequestHeaders.apiUrl(useBetaServer));
            builder.headers(Headers.of(RadarChecks.buildAuthHeaders(body, appId, token, useBetaServer)));
            builder.method("POST", requestBody);
            Request httpRequest = builder.build();
            client.newCall(httpRequest).enqueue(new ResponseHandler(api, callback, gson));
        }
    }

    /**
     * Posts updater mode 3 only while the activity is alive.
     */
    public final void showRestoreDialog() {
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new AboutProUpdater(this,3));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.isWaitingForPurchase = bundle.getBoolean("isWaitingForPurchase");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isWaitingForPurchase", this.isWaitingForPurchase);
    }

    /**
     * Can be called from a network callback thread because the updater is posted to the main
     * thread.
     */
    public final void postStateUpdate() {
        runOnUiThread(new AboutProUpdater(this,2));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Clearing the reference lets the next onResume create a fresh spinner; when the activity is
     * finishing or destroyed, the dialog is left as it is.
     */
    public final void dismissProgressDialog() {
        if (!(this.progressDialog == null || isFinishing() || isDestroyed())) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
