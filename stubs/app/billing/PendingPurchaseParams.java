// Stand-in for Play Billing's com.android.billingclient.api.PendingPurchasesParams (enableOneTimeProducts flag).
package app.billing;

public final class PendingPurchaseParams {
    public boolean enabled;

    public PendingPurchaseParams(Object unused) {
    }
}
