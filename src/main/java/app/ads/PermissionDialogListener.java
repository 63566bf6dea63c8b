/*
 * Dismisses the permission screen's infoDialog when a dialog button is clicked. Both branches do
 * the same thing, so every kind gives the same result.
 */
package app.ads;

import air.StrelkaSD.PermissionActivity;

import android.content.DialogInterface;

// One listener class serving several handlers, chosen by kind
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PermissionActivity activity;

    public PermissionDialogListener(PermissionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Closes the activity's stored infoDialog, not the dialog passed to onClick.
                activity.infoDialog.dismiss();
                break;
            }
            default: {
                activity.infoDialog.dismiss();
                break;
            }
        }
    }
}
