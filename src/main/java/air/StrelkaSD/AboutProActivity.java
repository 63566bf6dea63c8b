package air.StrelkaSD;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.API.PaymentDialogCallback;
import air.StrelkaSD.API.SpeedApi;
import air.StrelkaSD.API.StoreUrlCallback;
import air.StrelkaSD.Settings.AppSettings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import checks.RadarChecks;

import app.ads.AboutProClickListener;
import app.ads.AboutProUpdater;
import app.ads.CancelDialogListener;
import app.ads.Clock;
import app.ads.MultiTypeAdapter;
import app.ads.PurchaseCallback;
import app.ads.PurchaseState;

import g5.h_2;

import j8.o_2;
import j8.t_2;

import java.util.regex.Pattern;

import m3.c_2;

import od.a0_2;
import od.r_2;
import od.v_2;
import od.x_2;
import od.z_2;

import r.k_2;
import r.n_2;

import requests.RequestHeaders;

import x.y_2;

/**
 * Screen for getting pro access. It closes itself whenever settings already report pro access.
 */
public class AboutProActivity extends n_2 {
    public static final int DEFAULT_STATE;

    public c_2 pendingRequest;

    public Button closeButton;

    public Button downloadButton;

    public TextView restoreRadarbasePurchaseView;

    public TextView restorePurchaseView;
    public k_2 dialog;

    public ProgressDialog progressDialog;

    public final AppSettings settings = AppSettings.getInstance();

    public final SpeedApi api = SpeedApi.instance;

    public boolean isWaitingForPurchase = false;

    public final PurchaseState purchaseState = new PurchaseState(0);

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView( R.layout.activity_about_pro);

        getWindow().setStatusBarColor(h_2.E(this, R.color.colorPrimarySubDark));
        getWindow().setNavigationBarColor(h_2.E(this, R.color.colorPrimarySubDark));
        this.closeButton = findViewById(R.id.btn_close);
        this.downloadButton = findViewById(R.id.btn_download);
        this.restoreRadarbasePurchaseView = findViewById(R.id.restore_radarbase_purchase);
        this.restorePurchaseView = findViewById(R.id.restore_purchase);
        runOnUiThread(new AboutProUpdater(this, 0));

        this.closeButton.setOnClickListener(new AboutProClickListener(this,0));
        this.downloadButton.setOnClickListener(new AboutProClickListener(this,1));
        this.restorePurchaseView.setOnClickListener(new AboutProClickListener(this,2));
        this.restoreRadarbasePurchaseView.setOnClickListener(new AboutProClickListener(this,3));


    }

    @Override
    public final void onResume() {
        // Pro access means finish. Otherwise a stored token triggers a profile fetch, and with no
        // token only a pending purchase refreshes the screen.
        if (this.settings.hasProAccess()) {
            finish();
        } else if (!this.settings.getToken().equals("")) {
            // Only one spinner is created, and none on a finishing or destroyed activity.
            if (!(this.progressDialog != null || isFinishing() || isDestroyed())) {
                this.progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyleRadarBase);
                this.progressDialog.setMessage(getString(R.string.profile_getting_profile_data));
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.progressDialog.setIndeterminate(true);
                // The back key cannot dismiss it; only the cancel button or dismissProgressDialog
                // can.
                this.progressDialog.setCancelable(false);
                this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new CancelDialogListener(this,0));
                this.progressDialog.show();
            }
            // This request is sent on every resume while a token is stored, even when the spinner
            // already exists.
            SpeedApi.getUserInfoByToken2(new MultiTypeAdapter(0, this), this.settings.getAppId(), this.settings.getToken(), this.settings.getUseBetaServer());
        } else if (this.isWaitingForPurchase) {
            runOnUiThread(new AboutProUpdater(this, 0));
        }
        super.onResume();
    }

    public final void requestStoreUrl() {
        runOnUiThread(new AboutProUpdater(this, 1));
        PurchaseCallback callback = new PurchaseCallback(this);
        AppSettings settings = this.settings;
        String appId = settings.getAppId();
        String token = settings.getToken();
        boolean useBetaServer = settings.getUseBetaServer();
        SpeedApi api = this.api;
        t_2 clientConstants = api.clientConstants;
        String defaultUrl = "apps";
        // Cached client constants are reused for five minutes.
        if (clientConstants != null && Clock.now() - api.clientConstantsTime < 300000L) {
            String url = (String) api.getConstant("googleplay_build_radarbase_store_target_url_hudspeed", "String");
            // A missing constant falls back to "apps".
            callback.onStoreUrl(url != null ? url : defaultUrl);
        } else {
            t_2 request = new t_2();
            request.v("jsonrpc", "2.0");
            // JSON-RPC request id, a random number from 0 to 1000.
            request.u(Math.round(Math.random() * 1000.0), "id");
            request.v("method", "getClientConstants");
            o_2 gson = new o_2();
            String body = gson.h(request);
            x_2 client = new x_2();
            Pattern mediaTypePattern = v_2.c;
            a0_2 requestBody = a0_2.a(od.o_2.p("application/json; charset=utf-8"), body);
            z_2 builder = new z_2();
            builder.d(RequestHeaders.forServer(useBetaServer));
            // The URL is built from the request body together with the app id, token and server
            // choice.
            builder.c = r_2.l(RadarChecks.buildRequestUrl(body, appId, token, useBetaServer)).e();
            builder.c("POST", requestBody);
            y_2 httpRequest = builder.a();
            sd.h_2 call = new sd.h_2(client, httpRequest, false);
            StoreUrlCallback responseCallback = new StoreUrlCallback();
            responseCallback.api = api;
            responseCallback.callback = callback;
            // These are the same fallback and key as the cached path, so both paths give the same
            // answer for the same constants.
            responseCallback.defaultValue = "apps";
            responseCallback.gson = gson;
            responseCallback.key = "googleplay_build_radarbase_store_target_url_hudspeed";
            call.e(responseCallback);
        }
    }

    public final void requestPaymentDialogFlag() {
        PurchaseCallback callback = new PurchaseCallback(this);
        AppSettings settings = this.settings;
        String appId = settings.getAppId();
        String token = settings.getToken();
        boolean useBetaServer = settings.getUseBetaServer();
        SpeedApi api = this.api;
        // Cached client constants are reused for five minutes.
        if (api.clientConstants != null && Clock.now() - api.clientConstantsTime < 300000L) {
            Boolean showDialog = (Boolean) api.getConstant("googleplay_build_ru_alternative_payment_dialog_hudspeed", "Boolean");
            // A missing flag means true.
            callback.onPaymentDialogFlag(showDialog != null ? showDialog.booleanValue() : true);
        } else {
            t_2 request = new t_2();
            request.v("jsonrpc", "2.0");
            request.u(Math.round(Math.random() * 1000.0), "id");
            request.v("method", "getClientConstants");
            o_2 gson = new o_2();
            String body = gson.h(request);
            x_2 client = new x_2();
            Pattern mediaTypePattern = v_2.c;
            a0_2 requestBody = a0_2.a(od.o_2.p("application/json; charset=utf-8"), body);
            z_2 builder = new z_2();
            builder.d(RequestHeaders.forServer(useBetaServer));
            builder.c = r_2.l(RadarChecks.buildRequestUrl(body, appId, token, useBetaServer)).e();
            builder.c("POST", requestBody);
            y_2 httpRequest = builder.a();
            new sd.h_2(client, httpRequest, false).e(new PaymentDialogCallback(api, callback, gson));
        }
    }

    public final void showRestoreDialog() {
        // Skipped while finishing or destroyed, so nothing is shown over a closing screen.
        if (!isFinishing() && !isDestroyed()) {
            runOnUiThread(new AboutProUpdater(this,3));
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restored so that onResume can still refresh a pending purchase after the activity is
        // recreated.
        this.isWaitingForPurchase = bundle.getBoolean("isWaitingForPurchase");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isWaitingForPurchase", this.isWaitingForPurchase);
    }

    public final void postStateUpdate() {
        runOnUiThread(new AboutProUpdater(this,2));
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        // The dialogs are dismissed but the fields are kept. A later onResume therefore finds
        // progressDialog set and does not create another spinner.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onStop();
    }

    public final void dismissProgressDialog() {
        // The field is cleared only here, so a later resume may build a new spinner. While
        // finishing or destroyed, the field stays set.
        if (!(this.progressDialog == null || isFinishing() || isDestroyed())) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
