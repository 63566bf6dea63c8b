package app.ads;

import air.StrelkaSD.OnboardingActivity;
import app.crash.CrashLog;
import app.dialog.ChoiceDialog;
import app.hud2.SettingsBottomSheet;
import app.reporting.ReportCore;

import android.content.DialogInterface;
import android.widget.AbsListView;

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
                final String[] items = this.items;
                ChoiceDialog d = (ChoiceDialog) dialog;
                AbsListView lv = d.alert.listView;
                // -1 means no row is checked. The country is then left unchanged and the slide
                // does not advance, but the dialog is still dismissed.
                if (lv.getCheckedItemPosition() != -1) {
                    String item = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    outer.settings.setDataBaseCountry(item);
                    CrashLog crashLog = CrashLog.getInstance();
                    String countryName = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    ReportCore core = crashLog.core;
                    // The log entry is handed to the report worker's queue rather than written
                    // inside the click handler.
                    core.worker.queue.submit(new androidx.car.app.utils.b_2(core,
                            "Onboarding: Selected database: ", countryName, 5));
                    outer.advanceSlide();
                }
                outer.infoDialog.dismiss();
                break;
            }
            default: {
                final SettingsBottomSheet outer = (SettingsBottomSheet) owner;
                final String[] items = this.items;
                final AbsListView lv = ((ChoiceDialog) dialog).alert.listView;
                if (lv.getCheckedItemPosition() != -1) {
                    final String selected = Arrays.asList(items).get(lv.getCheckedItemPosition());
                    outer.settings.setDataBaseCountry(selected);
                    // The database gets the value read back from settings, not the raw selected
                    // string.
                    outer.database.setCountry(outer.settings.getDataBaseCountry());
                }
                // Runs whether or not a row was checked.
                outer.finishCarScreen();
                outer.updateViews();
                break;
            }
        }
    }
}
