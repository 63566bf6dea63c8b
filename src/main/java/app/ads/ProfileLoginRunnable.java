/*
 * Runs one small login screen task chosen by the action id: 0 clears the password field, and any
 * other id dismisses the progress dialog if one exists.
 */
package app.ads;

import air.StrelkaSD.ProfileLoginActivity;

import android.app.Dialog;

public final class ProfileLoginRunnable implements Runnable
{
    public final ProfileLoginActivity loginActivity;
    public final int actionId;

    public ProfileLoginRunnable(ProfileLoginActivity loginActivity, int actionId)
    {
        this.actionId = actionId;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void run()
    {
        switch (this.actionId)
        {
            case 0:
                this.loginActivity.passwordEditText.setText("");
                break;
            default:
            {
                final Dialog progressDialog = this.loginActivity.progressDialog;
                // progressDialog may be null when no progress dialog was created, so the dismiss
                // is guarded.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                break;
            }
        }
    }
}
