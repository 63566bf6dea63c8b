/*
 * Applies a settings dialog's choice; actionType decides what data and extra mean. Type 0 stores a
 * camera count and clears the rated flag. Type 1 opens the app's system settings. Types 2 and the
 * default set an onboard slot from a single-choice list. Type 3 sets a notification mode. In the
 * list cases, extra is the slot or mode key and the checked row picks the value.
 */
package app.ads;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.AlertMode;
import air.StrelkaSD.Settings.SettingSlot;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import utils.BitmapUtils;
import app.hud2.SettingsBottomSheet;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final Object data;
    public final int extra;

    public SettingsDialogListener(Object data, int extra, int actionType) {
        this.actionType = actionType;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.actionType) {
            case 0:
                ((SharedPreferences) this.data)
                        .edit()
                        .putInt("camsDetected", this.extra)
                        .putBoolean("isAppRatedByUser", false).apply();
                // Both edits go into one apply, so they are written together.
                break;

            case 1:
                // The app's settings screen is opened for result, so the answer comes back to
                // SettingsActivity.onActivityResult with this request code.
                BitmapUtils.openAppSettings((SettingsActivity) this.data, this.extra);
                break;

            case 2: {
                SettingsInterfaceActivity activity = (SettingsInterfaceActivity) this.data;
                AbsListView listView = ((AlertDialog) dialog).getListView();
                // The checked row's position indexes the table from SettingSlot.copyOf(9), so the
                // list rows must follow that table's order.
                int content = SettingSlot.copyOf(9)[listView.getCheckedItemPosition()];
                activity.settings.setOnboardSlot(this.extra, content);
                activity.refreshSettings();
                break;
            }

            case 3: {
                SettingsNotificationsMode modeActivity = (SettingsNotificationsMode) this.data;
                AbsListView listView = ((AlertDialog) dialog).getListView();
                // Rows map to AlertMode constants in declaration order, so row 0 is the first
                // constant.
                AlertMode mode = AlertMode.values()[listView.getCheckedItemPosition()];
                AppSettings settings = modeActivity.settings;
                settings.setNotificationMode(this.extra, mode);
                // Choosing any mode other than always switches the global always-alert setting off
                // if it was on.
                if (mode != AlertMode.always && settings.getAlertAlways()) {
                    settings.setAlertAlways(Boolean.FALSE);
                }
                modeActivity.refreshModes();
                break;
            }

            default: {
                SettingsBottomSheet sheet = (SettingsBottomSheet) this.data;
                AbsListView listView = ((AlertDialog) dialog).getListView();
                int content = SettingSlot.copyOf(9)[listView.getCheckedItemPosition()];
                sheet.settings.setOnboardSlot(this.extra, content);
                // Unlike case 2 there is no list to refresh here; the car screen is finished and
                // the sheet closes itself.
                sheet.finishCarScreen();
                sheet.dismiss();
                break;
            }
        }
    }
}
