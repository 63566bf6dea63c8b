/*
 * Handles product-detail results for the Pro screen and offers two helpers: one opens the web
 * purchase page, and one acts on the result of a purchase restore check.
 */
package app.ads;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.Settings.AppSettings;

import app.billing.ProductDetailsListener;
import app.billing.ProductInfo;
import app.holder.GeoUtils;
import app.holder.PurchasePageCallback;

import billing.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseCallback implements ProductDetailsListener {
    public final AboutProActivity activity;

    public PurchaseCallback(AboutProActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets isWaitingForPurchase and then opens baseUrl plus suffix. With an empty user token, the
     * page opens at once with the appQuickLoginSupported query. Otherwise a quick-login token is
     * requested, and PurchasePageCallback receives baseUrl and suffix to build the page.
     */
    public final void openAuthPage(String suffix) {
        final AboutProActivity act = activity;
        if (!act.isFinishing() && !act.isDestroyed()) {
            String baseUrl = act.getString(act.settings.getUseBetaServer().booleanValue()
                    ? R.string.url_radar_base_beta
                    : R.string.url_radar_base);
            // Set before either branch, so AboutProUpdater kind 2 later shows the
            // complete-purchase label unless the user held Pro before.
            act.isWaitingForPurchase = true;
            if (act.settings.getUserToken().equals("")) {
                act.postStateUpdate();
                GeoUtils.openUrl(act,
                        baseUrl + suffix + "?appQuickLoginSupported=aHP");
            } else {
                PurchasePageCallback check = new PurchasePageCallback(act, baseUrl, suffix, act);
                AppSettings s = act.settings;
                act.api.getQuickLoginToken(check,
                        s.getAppId(),
                        s.getUserToken(),
                        s.getUseBetaServer());
            }
        }
    }

    public final void handleRestoreResult(boolean isActivePurchaseFound) {
        final AboutProActivity act = activity;
        if (!act.isFinishing() && !act.isDestroyed()) {
            // A found purchase shows AboutProUpdater kind 4, the restrictions dialog; otherwise
            // the store URL is requested.
            if (isActivePurchaseFound) {
                act.postStateUpdate();
                act.runOnUiThread(new AboutProUpdater(act, 4));
            } else {
                act.requestStoreUrl();
            }
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult response, List productDetailsList) {
        final AboutProActivity act = activity;
        ArrayList dataList = (ArrayList) productDetailsList;
        // Only the first product is checked. A RUB offer, matched without regard to case so "rub"
        // also counts, calls requestPaymentDialogFlag and returns. An empty list, a missing offer
        // or any other currency falls through to the restore dialog.
        if (dataList.size() > 0) {
            ProductInfo product = (ProductInfo) dataList.get(0);
            if (product.getOffer() != null && product.getOffer().currencyCode.equalsIgnoreCase("RUB")) {
                act.requestPaymentDialogFlag();
                return;
            }
        }
        act.postStateUpdate();
        act.showRestoreDialog();
    }
}
