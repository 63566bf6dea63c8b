// Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener.
package billing;

public interface BillingListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
