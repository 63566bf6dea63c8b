/*
 * Runs UI updates for the Pro screen, one task per kind: showing or hiding the past-Pro details
 * panel, putting the download button into a wait state, restoring the button label for the current
 * purchase state, and showing one of two alert dialogs. When loaded is false, settings are loaded
 * before userHasHudSpeedProInPast is read, so the flag comes from stored values. Both dialog tasks
 * keep the shown dialog in the activity's dialog field. Callers post these tasks through
 * runOnUiThread because they touch views.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

// One runnable class serving several tasks, chosen by kind
public final class AboutProUpdater implements Runnable {
    public final int kind;
    public final AboutProActivity activity;

    public AboutProUpdater(AboutProActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AboutProActivity act = activity;
                LinearLayout layout = (LinearLayout) act.findViewById(R.id.profile_pro_details);
                if (!act.settings.loaded) {
                    act.settings.loadSettings();
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so the panel appears only for users who
                // held Pro before and takes no space otherwise.
                layout.setVisibility(act.settings.userHasHudSpeedProInPast ? 0 : 8);
                act.postStateUpdate();
                break;
            }
            case 1: {
                activity.downloadButton.setText(R.string.wait);
                activity.downloadButton.setEnabled(false);
                break;
            }
            case 2: {
                final AboutProActivity act = activity;
                // The task is skipped once the activity is finishing or destroyed, so a queued
                // update does not touch a screen that is going away.
                if (!act.isFinishing() && !act.isDestroyed()) {
                    final TextView btn = act.downloadButton;
                    if (!act.settings.loaded) {
                        act.settings.loadSettings();
                    }
                    // Label priority: past Pro holders get the prolong label whatever
                    // isWaitingForPurchase says. Otherwise a pending purchase gives the
                    // complete-purchase label, and anything else gives buy. For example,
                    // past=false and waiting=true gives btn_complete_purchase.
                    int resId = act.settings.userHasHudSpeedProInPast
                            ? R.string.pro_version_prolong
                            : (act.isWaitingForPurchase
                                    ? R.string.btn_complete_purchase
                                    : R.string.btn_buy);
                    btn.setText(resId);
                    // Re-enables the button that kind 1 disabled.
                    act.downloadButton.setEnabled(true);
                }
                break;
            }
            case 3: {
                final AboutProActivity act = activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setMessage(act.getString(R.string.purchase_not_available));
                builder.setNegativeButton(R.string.btn_close, null);
                act.dialog = builder.show();
                break;
            }
            // Kind 4 and above: the positive button delegates to CancelDialogListener kind 1, and
            // the negative button has a null listener, so it only closes the dialog.
            default: {
                final AboutProActivity act = activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setMessage(act.getString(R.string.google_play_russia_restrictions));
                builder.setPositiveButton(R.string.btn_open_site, new CancelDialogListener(act, 1));
                builder.setNegativeButton(R.string.btn_got_it, null);
                act.dialog = builder.show();
                break;
            }
        }
    }
}
