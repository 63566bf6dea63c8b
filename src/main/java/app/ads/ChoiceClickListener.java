/*
 * Handles the confirm click of a single-choice settings dialog by reading the checked row from the
 * dialog's list and mapping it to a string in items. Mode 0 stores that string as the navigator
 * launch value and saves the settings. Any other mode stores it as the database country and
 * reloads the database for it. Both paths then refresh the settings screen and dismiss the
 * activity's dialog.
 */
package app.ads;

import air.StrelkaSD.Settings.AppSettings;
import air.StrelkaSD.SettingsActivity;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final String[] items;
    public final int mode;

    public ChoiceClickListener(SettingsActivity activity, String[] items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                AbsListView listView = ((AlertDialog) dialog).getListView();
                // The checked position indexes items, so items must list the dialog's rows in the
                // same order; with no row checked the position is -1 and get throws.
                String selected = Arrays.asList(items).get(listView.getCheckedItemPosition());
                AppSettings appSettings = activity.settings;
                appSettings.navigatorLaunch = selected;
                appSettings.saveSettings();
                activity.refreshSettings();
                activity.dialog.dismiss();
                break;
            }
            default: {
                AbsListView listView = ((AlertDialog) dialog).getListView();
                String country = Arrays.asList(items).get(listView.getCheckedItemPosition());
                AppSettings appSettings = activity.settings;
                appSettings.setDataBaseCountry(country);
                // The reload uses the country read back from settings after setting it, not the
                // raw picked string.
                activity.database.loadDataBase(appSettings.getDataBaseCountry());
                activity.refreshSettings();
                activity.dialog.dismiss();
                break;
            }
        }
    }
}
