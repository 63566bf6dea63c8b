// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener.
package billing;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
