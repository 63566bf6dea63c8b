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
    /**
     * Selects the handler: 0 expects an OnboardingActivity owner and any other value a
     * SettingsBottomSheet, so a mismatched owner fails with ClassCastException on the first click.
     */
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
                final OnboardingActivity outer = (OnboardingActivity) owner;
                AlertDialog d = (AlertDialog) dialog;
                AbsListView lv = d.getListView();
                // -1 means no row is checked. The country is then left unchanged and the slide
                // does not advance, but the dialog is still dismissed.
                if (lv.getCheckedItemPosition() != -1) {
                    String item = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    outer.settings.setDataBaseCountry(item);
                    FirebaseCrashlytics crashLog = FirebaseCrashlytics.getInstance();
                    String countryName = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    crashLog.log("Onboarding: Selected database: " + countryName);
                    outer.advanceSlide();
                }
                outer.infoDialog.dismiss();
                break;
            }
            default: {
                final SettingsBottomSheet outer = (SettingsBottomSheet) owner;
                final AbsListView lv = ((AlertDialog) dialog).getListView();
                if (lv.getCheckedItemPosition() != -1) {
                    final String selected = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    outer.settings.setDataBaseCountry(selected);
                    // The database gets the value read back from settings, not the raw selected
                    // string.
                    outer.database.loadDataBase(outer.settings.getDataBaseCountry());
                }
                // Runs whether or not a row was checked.
                outer.finishCarScreen();
                outer.dismiss();
                break;
            }
        }
    }
}
