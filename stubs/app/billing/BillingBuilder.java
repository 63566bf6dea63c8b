// Stand-in for Play Billing's com.android.billingclient.api.BillingClient.Builder (newBuilder(context), enablePendingPurchases, setListener, build).
package app.billing;

import android.content.Context;

import billing.PurchasesUpdatedListener;

public final class BillingBuilder {
    public final Context context;
    public Object params;
    public PurchasesUpdatedListener listener;

    public BillingBuilder(Context context) {
        this.context = context;
    }

    /**
     * This checks only the listener, whereas Play Billing's build also requires a context and
     * pending purchases to be enabled.
     */
    public m3.c_2 build() {
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new m3.c_2(context, listener);
    }
}
