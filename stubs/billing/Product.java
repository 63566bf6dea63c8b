// Stand-in for Play Billing's com.android.billingclient.api.QueryProductDetailsParams.Product (id and type of one queried product).
package billing;

import app.holder.DataHolder;

public final class Product {
    public final String productId;
    public final String productType;

    /** Built by DataHolder.build(): primary is the product id, secondary the product type. */
    public Product(DataHolder builder) {
        this.productId = (String) builder.primary;
        this.productType = (String) builder.secondary;
    }
}
