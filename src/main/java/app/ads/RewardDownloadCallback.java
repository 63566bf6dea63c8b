/*
 * Callback that RewardAdCallback attaches to the received object. Both e and f restore the show-ad
 * button label and enable the button. f first shows the database download error dialog. g does
 * nothing.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.RewardUpdateActivity;

public final class RewardDownloadCallback extends d4.v_2 {
    public final RewardUpdateActivity activity;

    public RewardDownloadCallback(RewardUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e() {
        this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
        this.activity.showAddButton.setEnabled(true);
    }

    @Override
    public final void f() {
        // The error dialog is built from three string resources: title, message and close-button
        // label.
        RewardUpdateActivity.showErrorDialog(this.activity, this.activity.getString(R.string.database_download_error_title),
                this.activity.getString(R.string.database_download_error_message), this.activity.getString(R.string.btn_close));
        this.activity.showAddButton.setText(R.string.btn_show_ad_and_update);
        this.activity.showAddButton.setEnabled(true);
    }

    @Override
    public final void g() {
    }
}
