/*
 * Click listener for the spinner's cancel button. It closes the spinner through ProfileActivity's
 * static helper and ignores the dialog and button passed in.
 */
package listeners;

import air.StrelkaSD.ProfileActivity;

import android.content.DialogInterface;

/**
 * Cancel button of the profile screen's spinner (kind 0): closes the spinner. A reply that still
 * arrives later redraws the screen as usual.
 */
public final class ProgressCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfileActivity activity;

    public ProgressCancelListener(int kind, ProfileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The helper receives the activity rather than the clicked dialog.
        ProfileActivity.dismissProgressDialog(activity);
    }
}
