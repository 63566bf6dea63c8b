package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.ProfileLoginActivity;
import app.holder.GeoUtils;

import android.content.DialogInterface;

/**
 * Dialog button handler for the login screen. actionId 0 opens the password recovery page, and any
 * other value is Cancel on the login progress dialog and hides it.
 */
public final class ProfileLoginDialogListener implements DialogInterface.OnClickListener
{
    public final int actionId;
    public final ProfileLoginActivity loginActivity;

    public ProfileLoginDialogListener(ProfileLoginActivity loginActivity, int actionId)
    {
        this.actionId = actionId;
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (this.actionId)
        {
            case 0:
            {
                // The URL is the base address chosen by the beta-server setting, followed by the
                // recovery path string.
                GeoUtils.openWebPage(this.loginActivity,
                        this.loginActivity.getString(this.loginActivity.settings.getUseBetaServer() ? R.string.url_radar_base_beta :
                                R.string.url_radar_base) +
                                this.loginActivity.getString(R.string.url_password_recovery),
                        "RadarBase.info",
                        true);
                break;
            }
            default:
            {
                this.loginActivity.hideProgressDialog();
                break;
            }
        }
    }
}
