/*
 * Holds everything a message dialog needs, so it can be built later on the UI thread. run() first
 * checks the target screen's static isActive flag, then builds and shows the dialog and stores it
 * in that screen's dialog field. kind decides both which flag is checked and which class the
 * activity is cast to.
 */
package listeners;

import air.StrelkaSD.ProfileActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message with one closing button on the profile screens, on the UI thread. Kind 0 is the
 * login screen (ProfileLoginActivity), kind 2 the profile screen (ProfileActivity); the dialog is
 * kept in the screen's dialog field so that onStop dismisses it. Nothing is shown once the screen
 * is no longer active.
 */
public final class ProfileMessageRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    public final Context context;
    public final String title;
    public final String message;
    public final String buttonLabel;

    public ProfileMessageRunnable(ProfileLoginActivity activity, Context context, String message, String buttonLabel, int kind) {
        // The shorter constructor serves the login screen and passes an empty title, so no title
        // is shown.
        this(activity, context, "", message, buttonLabel, kind);
    }

    public ProfileMessageRunnable(Object activity, Context context, String title, String message, String buttonLabel, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonLabel = buttonLabel;
    }

    @Override
    public final void run() {
        // Every kind other than 2 is treated as the login screen.
        if (kind == 2 ? !ProfileActivity.isActive : !ProfileLoginActivity.isActive) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title shows a message-only dialog.
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        builder.setMessage(message);
        // The button has a null listener, so it only closes the dialog.
        builder.setNegativeButton(buttonLabel, null);
        // activity must be a ProfileActivity when kind is 2 and a ProfileLoginActivity otherwise;
        // a mismatch makes the cast throw ClassCastException.
        if (kind == 2) {
            ((ProfileActivity) activity).dialog = builder.show();
        } else {
            ((ProfileLoginActivity) activity).dialog = builder.show();
        }
    }
}
