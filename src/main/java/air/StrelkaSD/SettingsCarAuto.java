/*
 * A car notifications settings screen with one switch for showing notifications and one item that
 * sends a test notification. The switch is filled from AppSettings in onStart and onResume;
 * changes go through ToggleListener with action 0. onRequestPermissionsResult handles only request
 * 107: it confirms a grant with a toast or, on a permanent denial, opens the app settings with
 * request 108. onStop dismisses any dialog stored in the field.
 */
package air.StrelkaSD;

import app.ads.AndroidCompat;
import app.ads.ToggleListener;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Views.ItemMenuDescriptionView;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Switch;
import android.widget.Toast;

import app.hud.ItemClickListener;

import app.holder.SpeedAlertHelper;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import ui.BaseActivity;

import utils.BitmapUtils;

public class SettingsCarAuto extends BaseActivity {
    public Switch notificationsSwitch;
    public ItemMenuDescriptionView testNotificationItem;
    public final SpeedAlertHelper notificationHelper = new SpeedAlertHelper(1);
    /**
     * The shared settings singleton; the switch state is read from it each time the screen starts
     * or resumes.
     */
    public final AppSettings settings = AppSettings.getInstance();
    /**
     * Closed in onStop when it is non-null.
     */
    public AlertDialog dialog;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_car_auto);
        ActionBar ab = getActionBarHost();
        Objects.requireNonNull(ab);
        ab.setTitle(getResources().getString(R.string.settings));
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // The switch is found inside its row because the btn_switch id repeats across rows.
        notificationsSwitch = findViewById(R.id.settings_car_auto_notifications).findViewById(R.id.btn_switch);
        testNotificationItem = findViewById(R.id.settings_car_auto_test_notification);

        // Action 0 of ToggleListener belongs to this screen; the notification-mode screen passes 1
        // to the same listener type.
        notificationsSwitch.setOnCheckedChangeListener(new ToggleListener(0, this));
        // The activity is passed twice, once as the context and once as the target; action 1
        // selects the test notification.
        testNotificationItem.setOnClickListener(new ItemClickListener(this, 1, this));
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 107 is handled. The settings screen below is opened with 108, so its return
        // never re-enters this branch.
        if (requestCode == 107) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before the first entry is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,
                        getString(R.string.permissions_successfully_granted), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // On API 33 and later, when the helper reports that no rationale can be shown (a
                // permanent denial), the app's settings screen opens, since a new request shows
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        !AndroidCompat.canShowCarAutoNotificationRationale(this)) {
                    BitmapUtils.requestPermission(this, 108);
                }
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Re-reading on resume lets the switch reflect a change made while the screen was paused,
        // for example after coming back from the app settings screen.
        notificationsSwitch.setChecked(settings.getShowCarAutoNotifications());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Also set on start, so the stored value shows before the first resume.
        notificationsSwitch.setChecked(settings.getShowCarAutoNotifications());
    }


    @Override
    public final void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

}
