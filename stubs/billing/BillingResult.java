// Stand-in for Play Billing's com.android.billingclient.api.BillingResult (response code and debug message).
package billing;

public final class BillingResult {
    /** 0 is OK, as BillingClient.BillingResponseCode.OK. */
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
