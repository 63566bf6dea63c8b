// Stand-in for Play Billing's com.android.billingclient.api.QueryProductDetailsParams (the list of products to query).
package billing;

import java.util.List;

import app.ads.MultiCallbackHandler;

public final class ProductQueryParams {
    public final List products;

    /** The builder's target holds the product list set by setProducts. */
    public ProductQueryParams(MultiCallbackHandler builder) {
        this.products = (List) builder.target;
    }
}
