/*
 * Reads the user's choice from a settings AlertDialog when a button is pressed and writes it into
 * the activity's AppSettings. The option picks the dialog: 0 is auto turn-off, 1 vehicle mode, 2
 * asks for overlay permission, 4 HUD color, and 3 or any other value only dismisses. The handlers
 * dismiss this.activity.dialog, not the dialog argument, so they rely on SettingsClickListener
 * having stored the open dialog there.
 */
package app.ads;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import utils.BitmapUtils;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int option;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.option) {
            case 0:
                int checkedItemPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                // Positions 1 to 5 become 600000, 900000, 1200000, 1800000 or 3600000 ms; position
                // 0, or -1 when nothing is checked, becomes 0. For example, position 4 stores
                // 1800000, thirty minutes.
                this.activity.settings.setAutoTurnOffTimeout(checkedItemPosition != 1 ? checkedItemPosition != 2 ? checkedItemPosition != 3 ? checkedItemPosition != 4 ? checkedItemPosition != 5 ? 0 : 3600000 : 1800000 : 1200000 : 900000 : 600000);
                this.activity.refreshSettings();
                this.activity.dialog.dismiss();
                return;
            case 1:
                int checkedItemPosition2 = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                AppSettings appSettings = this.activity.settings;
                if (checkedItemPosition2 != 1) {
                    if (checkedItemPosition2 != 2) {
                        // Position 1 stores mode 2 and position 2 stores mode 3; any other
                        // position, including 0, stores mode 1.
                        appSettings.setVehicleMode((byte) 1);
                    } else {
                        appSettings.setVehicleMode((byte) 3);
                    }
                } else {
                    appSettings.setVehicleMode((byte) 2);
                }
                this.activity.refreshSettings();
                this.activity.dialog.dismiss();
                return;
            case 2:
                BitmapUtils.requestOverlayPermission(this.activity, 102);
                return;
            case 3:
                this.activity.dialog.dismiss();
                return;
            case 4:
                // Turns the 0-based position into the 1-based stored color, so position 0 stores
                // 1; with nothing checked, -1 becomes 0.
                byte checkedItemPosition3 = (byte) (((AlertDialog) dialog).getListView().getCheckedItemPosition() + 1);
                AppSettings appSettings2 = this.activity.settings;
                appSettings2.hudColor = checkedItemPosition3;
                appSettings2.saveSettings();
                this.activity.refreshSettings();
                this.activity.dialog.dismiss();
                return;
            default:
                this.activity.dialog.dismiss();
                return;
        }
    }
}
