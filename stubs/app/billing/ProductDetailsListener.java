// Stand-in for Play Billing's com.android.billingclient.api.ProductDetailsResponseListener.
package app.billing;

import java.util.List;

import billing.BillingResult;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, List productDetailsList);
}
