/*
 * Applies the country picked in a single-choice database dialog. Kind 0 applies it during
 * onboarding, and any other kind applies it from the settings bottom sheet. Both paths read the
 * checked row position from the dialog's list view and look it up in items, so items must be in
 * the same order as the dialog's choices. When no row is checked (position -1), no setting
 * changes, but the dialog or sheet is still closed.
 */
package app.ads;

import air.StrelkaSD.OnboardingActivity;
import app.hud2.SettingsBottomSheet;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.DialogInterface;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

// One listener class serving several handlers, chosen by kind
public final class DatabaseSelectListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final String[] items;

    public DatabaseSelectListener(Object owner, String[] items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                final OnboardingActivity activity = (OnboardingActivity) owner;
                AlertDialog alertDialog = (AlertDialog) dialog;
                AbsListView listView = alertDialog.getListView();
                if (listView.getCheckedItemPosition() != -1) {
                    // The checked position is read again for the log line below; both reads return
                    // the same item.
                    String item = Arrays.asList(items).get(listView.getCheckedItemPosition());
                    activity.settings.setDataBaseCountry(item);
                    FirebaseCrashlytics crashLog = FirebaseCrashlytics.getInstance();
                    String countryName = Arrays.asList(items).get(listView.getCheckedItemPosition());
                    crashLog.log("Onboarding: Selected database: " + countryName);
                    // Onboarding moves to the next slide only when a country was chosen, while
                    // infoDialog is dismissed in either case.
                    activity.advanceSlide();
                }
                activity.infoDialog.dismiss();
                break;
            }
            default: {
                final SettingsBottomSheet sheet = (SettingsBottomSheet) owner;
                final AbsListView listView = ((AlertDialog) dialog).getListView();
                if (listView.getCheckedItemPosition() != -1) {
                    final String selected = Arrays.asList(items).get(listView.getCheckedItemPosition());
                    sheet.settings.setDataBaseCountry(selected);
                    // The database is reloaded from getDataBaseCountry rather than from selected,
                    // so it follows whatever value the setter stored.
                    sheet.database.loadDataBase(sheet.settings.getDataBaseCountry());
                }
                // finishCarScreen and dismiss run even when nothing was checked.
                sheet.finishCarScreen();
                sheet.dismiss();
                break;
            }
        }
    }
}
