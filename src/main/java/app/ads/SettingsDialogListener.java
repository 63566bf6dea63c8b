package app.ads;

import air.StrelkaSD.SettingsActivity;
import air.StrelkaSD.SettingsInterfaceActivity;
import air.StrelkaSD.SettingsNotificationsMode;
import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.Settings.NotificationMode;
import air.StrelkaSD.Settings.SlotContent;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.AbsListView;

import permissions.PermissionUtils;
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
                break;

            case 1:
                PermissionUtils.requestPermission((SettingsActivity) this.data, this.extra);
                break;

            case 2: {
                SettingsInterfaceActivity activity = (SettingsInterfaceActivity) this.data;
                AbsListView listView = ((r.k_2) dialog).g.g;
                int content = SlotContent.values(9)[listView.getCheckedItemPosition()];
                activity.settings.setSlotContent(this.extra, content);
                activity.refreshSettings();
                break;
            }

            case 3: {
                SettingsNotificationsMode modeActivity = (SettingsNotificationsMode) this.data;
                AbsListView listView = ((r.k_2) dialog).g.g;
                NotificationMode mode = NotificationMode.values()[listView.getCheckedItemPosition()];
                AppSettings settings = modeActivity.settings;
                settings.setNotificationMode(this.extra, mode);
                if (mode != NotificationMode.always && settings.isBackgroundWorkEnabled()) {
                    settings.setBackgroundWorkEnabled(Boolean.FALSE);
                }
                modeActivity.refreshSettings();
                break;
            }

            default: {
                SettingsBottomSheet sheet = (SettingsBottomSheet) this.data;
                AbsListView listView = ((r.k_2) dialog).g.g;
                int content = SlotContent.values(9)[listView.getCheckedItemPosition()];
                sheet.settings.setSlotContent(this.extra, content);
                sheet.refreshSettings();
                sheet.updateViews();
                break;
            }
        }
    }
}
