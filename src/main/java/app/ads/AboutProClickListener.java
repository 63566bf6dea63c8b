/*
 * Handles taps on the Pro purchase screen, with the constructor's kind choosing the action: 0
 * closes the screen, 1 starts a billing connection, 2 opens the restore-purchase web page, and any
 * other value opens the login screen. The purchase path first posts an updater that puts the
 * download button into a wait state. It then builds the billing request once, caches it on the
 * activity, and connects it on every tap.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.ProfileLoginActivity;

import android.content.Intent;
import android.view.View;

import app.billing.BillingBuilder;
import app.billing.PendingPurchaseParams;
import app.holder.GeoUtils;

// One listener class serving several handlers, chosen by kind
public final class AboutProClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutProActivity activity;

    public AboutProClickListener(AboutProActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1: {
                final AboutProActivity act = activity;
                // AboutProUpdater kind 1 sets the button text to wait and disables it, so it shows
                // a busy state before the connection starts.
                act.runOnUiThread(new AboutProUpdater(act, 1));
                // The request is built only while pendingRequest is null. Later taps skip this
                // block and reconnect the cached request, which keeps the first builder's params
                // and listener.
                if (act.pendingRequest == null) {
                    BillingBuilder builder = new BillingBuilder(act);
                    PendingPurchaseParams pendingParams = new PendingPurchaseParams(null);
                    pendingParams.enabled = true;
                    builder.params = pendingParams;
                    builder.listener = act.purchaseState;
                    act.pendingRequest = builder.build();
                }
                // connect runs on every tap, whether the request is new or cached, and reports to
                // MultiCallbackHandler kind 0.
                act.pendingRequest.connect(new MultiCallbackHandler(0, act));
                break;
            }
            case 2: {
                final AboutProActivity act = activity;
                GeoUtils.openWebPage(act,
                        act.getString(R.string.url_google_play_purchase_restore),
                        act.getString(R.string.menu_help),
                        true);
                break;
            }
            default: {
                final AboutProActivity act = activity;
                act.startActivity(new Intent(act, ProfileLoginActivity.class));
                break;
            }
        }
    }
}
