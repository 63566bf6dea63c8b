/*
 * Screen offering a database update in exchange for watching an ad, buying pro, or skipping. The
 * intent extras isDataBaseOutDated and isSkipAllowed choose the text, the image, and which of the
 * buy and skip buttons appears. Both values are kept in static fields so they are readable without
 * a reference to the activity. The three buttons share RewardUpdateClickListener with indexes 0 to
 * 2. The static showErrorDialog is gated by isActive and stores the dialog so onStop can dismiss
 * it.
 */
package air.StrelkaSD;

import app.ads.RewardUpdateClickListener;

import air.StrelkaHUDFREE.R;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

public class RewardUpdateActivity extends BaseActivity {

    public TextView updateText;
    public ImageView updateImage;
    public static boolean isActive = true;
    public static boolean isSkipAllowed = false;
    public static boolean isDatabaseOutdated = false;
    public Button showAddButton;
    public Button buyProButton;
    public Button skipUpdateButton;
    public AlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_update);
        getSupportActionBar().setTitle(getResources().getString(R.string.reward_update_activity_title));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));
        RewardUpdateActivity.isActive = true;
        // The extra key is spelled exactly "isDataBaseOutDated"; callers using another spelling
        // get the default false.
        RewardUpdateActivity.isDatabaseOutdated = getIntent().getBooleanExtra("isDataBaseOutDated", false);
        RewardUpdateActivity.isSkipAllowed = getIntent().getBooleanExtra("isSkipAllowed", false);
        this.showAddButton = findViewById(R.id.btn_show_add);
        buyProButton = findViewById(R.id.btn_buy_pro);
        skipUpdateButton = findViewById(R.id.btn_skip_update);
        this.updateText = findViewById(R.id.reward_update_text);
        updateImage = findViewById(R.id.reward_update_image);
        // Outdated with skip shows the short text, and outdated without skip shows the full text;
        // when the data is not outdated, the text and image from the layout stay as they are.
        if (RewardUpdateActivity.isDatabaseOutdated) {
            if (RewardUpdateActivity.isSkipAllowed) {
                this.updateText.setText(R.string.reward_update_activity_main_text_outdated_short);
            } else {
                this.updateText.setText(R.string.reward_update_activity_main_text_outdated);
            }
            updateImage.setImageResource(R.drawable.img_reward_update_outdated);
        }
        // Skip and buy are mutually exclusive: skip shows only when allowed, otherwise buy shows.
        if (RewardUpdateActivity.isSkipAllowed) {
            skipUpdateButton.setVisibility(View.VISIBLE);
            buyProButton.setVisibility(View.GONE);
        } else {
            skipUpdateButton.setVisibility(View.GONE);
            buyProButton.setVisibility(View.VISIBLE);
        }
        this.showAddButton.setOnClickListener(new RewardUpdateClickListener( this,0));
        buyProButton.setOnClickListener(new RewardUpdateClickListener( this,1));
        skipUpdateButton.setOnClickListener(new RewardUpdateClickListener( this,2));
    }

    /**
     * Skipped while inactive; any exception from building or showing the dialog is logged instead
     * of crashing the caller.
     */
    public static void showErrorDialog(RewardUpdateActivity target, String title, String msg, String buttonText) {
        if (!RewardUpdateActivity.isActive) return;
        try {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(target);
            localBuilder.setTitle(title);
            localBuilder.setMessage(msg);
            localBuilder.setNegativeButton(buttonText, null);
            target.dialog = localBuilder.show();
        } catch (Exception e) {
            Log.e("HUD_Speed", "RewardUpdateActivity: showErrorAlertDialog Exception: " + e.getMessage());
        }
    }

    @Override
    public final void onDestroy() {
        RewardUpdateActivity.isActive = false;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        RewardUpdateActivity.isActive = true;
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Cleared before the dialog is dismissed, so showErrorDialog calls arriving during or
        // after stop do nothing.
        RewardUpdateActivity.isActive = false;

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onStop();
    }
}
