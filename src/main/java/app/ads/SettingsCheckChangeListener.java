/*
 * Handles the three settings switches that need a permission before they may be turned on: auto
 * start, Bluetooth auto start and the popup. The mode given at construction picks the switch. A
 * change not made by the user's touch is undone by setting the switch back to the stored value, so
 * only a touch can change what is saved. When the permission is missing, the switch is turned back
 * off and the activity asks for the permission instead.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.content.Context;
import android.os.Build;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import utils.BitmapUtils;

public final class SettingsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 is auto start, 1 is Bluetooth auto start, and any other value is the popup switch.
     */
    public final int mode;
    public final SettingsActivity activity;
    public final Context context;

    public SettingsCheckChangeListener(SettingsActivity activity, Context context, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.context = context;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.mode) {
            case 0:
                boolean isPressed = buttonView.isPressed();
                AppSettings appSettings = this.activity.settings;
                if (!isPressed) {
                    buttonView.setChecked(appSettings.getAutoStart());
                    return;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !isChecked || BitmapUtils.hasBackgroundLocationPermission(this.context)) {
                    appSettings.autoStart = isChecked;
                    appSettings.saveSettings();
                    return;
                } else {
                    buttonView.setChecked(false);
                    this.activity.showGpsBackgroundDialog(100);
                    return;
                }
            case 1:
                boolean isPressed2 = buttonView.isPressed();
                AppSettings appSettings2 = this.activity.settings;
                if (!isPressed2) {
                    buttonView.setChecked(appSettings2.getAutoStartBluetooth());
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !isChecked || BitmapUtils.hasBackgroundLocationPermission(this.context)) {
                    appSettings2.autoStartBluetooth = isChecked;
                    appSettings2.saveSettings();
                } else {
                    buttonView.setChecked(false);
                    this.activity.showGpsBackgroundDialog(101);
                }
                // Unlike mode 0, this mode redraws the settings screen after every touch, whether
                // the change was saved or refused.
                this.activity.refreshSettings();
                return;
            default:
                boolean isPressed3 = buttonView.isPressed();
                AppSettings appSettings3 = this.activity.settings;
                if (!isPressed3) {
                    buttonView.setChecked(appSettings3.getShowPopup());
                } else {
                    if (isChecked) {
                        if (BitmapUtils.canDrawOverlays(this.context)) {
                            appSettings3.showPopup = Boolean.TRUE;
                            appSettings3.saveSettings();
                        } else {
                            // The activity's showPopupSwitch is reset here rather than buttonView.
                            // The dialog is stored in activity.dialog because
                            // SettingsDialogClickListener option 3 dismisses it through that
                            // field, while option 2 asks for overlay permission.
                            this.activity.showPopupSwitch.setChecked(false);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
                            alertDialogBuilder.setTitle(R.string.onboarding_slide_5_header);
                            alertDialogBuilder.setMessage(R.string.onboarding_slide_5_description);
                            alertDialogBuilder.setPositiveButton(R.string.btn_give_permission, new SettingsDialogClickListener(this.activity, 2));
                            alertDialogBuilder.setNegativeButton(R.string.btn_later, new SettingsDialogClickListener(this.activity, 3));
                            SettingsActivity settingsActivity = this.activity;
                            settingsActivity.dialog = alertDialogBuilder.show();
                        }
                    } else {
                        appSettings3.showPopup = Boolean.FALSE;
                        appSettings3.saveSettings();
                    }
                    this.activity.refreshSettings();
                    return;
                }
        }
    }
}
