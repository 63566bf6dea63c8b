/*
 * Opens the slot picker on the interface settings screen for the slot matching kind. Kinds 0 to 2
 * pass their own number, and any other kind passes 3, so a kind of 7 also opens slot 3.
 */
package app.ads;

import air.StrelkaSD.SettingsInterfaceActivity;

import android.view.View;

// One listener class serving several handlers, chosen by kind
public final class InterfaceTabClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsInterfaceActivity activity;

    public InterfaceTabClickListener(SettingsInterfaceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.showSlotPicker(0);
                break;
            case 1:
                activity.showSlotPicker(1);
                break;
            case 2:
                activity.showSlotPicker(2);
                break;
            default:
                activity.showSlotPicker(3);
                break;
        }
    }
}
