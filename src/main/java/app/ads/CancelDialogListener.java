/*
 * Routes a click on one of two AboutProActivity dialog buttons to the activity, using the kind
 * given at construction; the button index passed to onClick plays no part.
 */
package app.ads;

import air.StrelkaSD.AboutProActivity;

import android.content.DialogInterface;

// One listener class serving two AboutProActivity dialog buttons, chosen by kind
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 is Cancel on the profile spinner: it closes the spinner. Any other value is "open site"
     * on the store-restriction dialog: it fetches the store target URL and opens the web purchase
     * page (PurchaseCallback.openAuthPage).
     */
    public final int kind;
    public final AboutProActivity activity;

    public CancelDialogListener(AboutProActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                activity.dismissProgressDialog();
                break;
            // Every kind other than 0 takes this branch.
            default:
                activity.requestStoreUrl();
                break;
        }
    }
}
