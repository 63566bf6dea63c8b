// Stand-in for Play Billing's com.android.billingclient.api.BillingClient. It answers as a store where
// the user has bought nothing: it connects, and a product query returns each product asked for with a
// one-time offer price in roubles. No purchase exists; purchase updates are never sent.
package m3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.billing.ProductDetailsListener;
import app.billing.ProductInfo;
import billing.BillingListener;
import billing.BillingResult;
import billing.Product;
import billing.ProductQueryParams;
import billing.PurchasesUpdatedListener;

public final class c_2 {
    public final Context context;
    public final PurchasesUpdatedListener listener;
    public boolean ready;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public c_2(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** startConnection: reports setup OK (code 0) on the main thread. */
    public void connect(final BillingListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(0, ""));
            }
        });
    }

    /** queryProductDetailsAsync: one ProductDetails per product asked for, priced 299 RUB. */
    public void queryProducts(ProductQueryParams params, final ProductDetailsListener detailsListener) {
        final ArrayList list = new ArrayList();
        for (Object o : params.products) {
            Product product = (Product) o;
            // Google Play's client returns the store's real prices, but here every product gets
            // 299000000 micros, which is 299 at the million-to-one micro scale that Play Billing
            // uses.
            list.add(new ProductInfo(product.productId, product.productType,
                    new ProductInfo.Offer("299,00 \u20bd", 299000000L, "RUB")));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onProductDetailsResponse(new BillingResult(0, ""), list);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }
}
