/*
 * Same update screen as RewardUpdateActivity, but backed by Yandex rewarded ads. It holds a
 * RewardedAdLoader and a RewardedAd whose listeners clearAdLoader and clearRewardedAd detach when
 * the activity is destroyed. onCreate reads the intent extras into locals, sets up text and
 * buttons, and activates AppMetrica with crash reporting off. onResume closes the screen as soon
 * as pro access exists. The static isActive flag gates showErrorDialog the same way as in the
 * other screen.
 */
package air.StrelkaSD;

import app.ads.YandexUpdateClickListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import androidx.core.content.ContextCompat;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class RewardUpdateYandexActivity extends BaseActivity{
    public static boolean isActive = true;
    /**
     * Null until assigned; clearAdLoader detaches its listener and drops the reference.
     */
    public RewardedAdLoader rewardedAdLoader;
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Null until assigned; clearRewardedAd detaches its event listener and drops the reference.
     */
    public RewardedAd rewardedAd;
    public Button showAddButton;
    public Button buyProButton;
    public Button skipUpdateButton;
    public AlertDialog dialog;
    public static void showErrorDialog(RewardUpdateYandexActivity target, String title, String msg, String button) {
        if (!RewardUpdateYandexActivity.isActive) return;
        try {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(target);
            localBuilder.setTitle(title);
            localBuilder.setMessage(msg);
            localBuilder.setNegativeButton(button, null);
            target.dialog = localBuilder.show();
        } catch (Exception e) {
            Log.e("HUD_Speed", "RewardUpdateActivity: showErrorAlertDialog Exception: " + e.getMessage());
        }
    }

    /**
     * Removes the load listener before dropping the loader, so a load finishing later cannot call
     * back into this activity.
     */
    public final void clearAdLoader() {
        if (this.rewardedAdLoader != null) {
            this.rewardedAdLoader.setAdLoadListener(null);
            this.rewardedAdLoader = null;
        }
    }


    public final void clearRewardedAd() {
        if (this.rewardedAd != null) {
            this.rewardedAd.setAdEventListener(null);
            this.rewardedAd = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.reward_update_activity_title));
        }
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        // keeps the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RewardUpdateYandexActivity.isActive = true;
        // Unlike RewardUpdateActivity, the flags stay local; missing extras default to false.
        Boolean isDataBaseOutDated = getIntent().getBooleanExtra("isDataBaseOutDated", false);
        Boolean isSkipAllowed = getIntent().getBooleanExtra("isSkipAllowed", false);

        TextView updateText = findViewById(R.id.reward_update_text);
        ImageView updateImage = findViewById(R.id.reward_update_image);

        showAddButton = findViewById(R.id.btn_show_add);
        buyProButton = findViewById(R.id.btn_buy_pro);
        skipUpdateButton = findViewById(R.id.btn_skip_update);
        if (isDataBaseOutDated) {
            if (isSkipAllowed) {
                updateText.setText(R.string.reward_update_activity_main_text_outdated_short);
            } else {
                updateText.setText(R.string.reward_update_activity_main_text_outdated);
            }
            updateImage.setImageResource(R.drawable.img_reward_update_outdated);
        }
        if (isSkipAllowed) {
            skipUpdateButton.setVisibility(View.VISIBLE);
            buyProButton.setVisibility(View.GONE);
        } else {
            skipUpdateButton.setVisibility(View.GONE);
            buyProButton.setVisibility(View.VISIBLE);
        }
        // Both JVM and native crash reporting are turned off; AppMetrica is activated with the
        // application context, not the activity.
        AppMetricaConfig config = AppMetricaConfig
                .newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withCrashReporting(false)
                .withNativeCrashReporting(false)
                .build();
        AppMetrica.activate(getApplicationContext(), config);

        // All three buttons share YandexUpdateClickListener, which is told apart by index 0 to 2.
        showAddButton.setOnClickListener(new YandexUpdateClickListener(this, 0));
        buyProButton.setOnClickListener(new YandexUpdateClickListener(this, 1));
        skipUpdateButton.setOnClickListener(new YandexUpdateClickListener(this, 2));


    }

    @Override
    public final void onDestroy() {
        RewardUpdateYandexActivity.isActive = false;

        super.onDestroy();
        // Destroying the activity detaches both ad listeners so neither object keeps calling this
        // activity.
        clearAdLoader();
        clearRewardedAd();
    }

    @Override
    public final void onResume() {
        RewardUpdateYandexActivity.isActive = true;
        super.onResume();
        // Checked on every resume, so the screen closes itself when pro access appears, for
        // example after returning from a purchase.
        if (settings.hasProAccess()) {
            finish();
        }
    }

    @Override
    public final void onStop() {
        // Marks the screen inactive before dismissing the dialog, so showErrorDialog calls after
        // stop do nothing.
        RewardUpdateYandexActivity.isActive = false;

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onStop();
    }


}
