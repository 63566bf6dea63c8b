// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails (one-time product with its offer's price and currency).
package app.billing;

public final class ProductInfo {
    public final String productId;
    public final String productType;
    public final Offer offer;

    public ProductInfo(String productId, String productType, Offer offer) {
        this.productId = productId;
        this.productType = productType;
        this.offer = offer;
    }

    /** getOneTimePurchaseOfferDetails(): null for a product with no one-time offer. */
    public Offer getOffer() {
        return offer;
    }

    /** Stand-in for ProductDetails.OneTimePurchaseOfferDetails. */
    public static final class Offer {
        public final String formattedPrice;
        public final long priceAmountMicros;
        public final String currencyCode;

        public Offer(String formattedPrice, long priceAmountMicros, String currencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.currencyCode = currencyCode;
        }
    }
}
