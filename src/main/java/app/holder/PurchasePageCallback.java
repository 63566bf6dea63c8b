/*
 * Callback for one quick-login request made from the about-pro screen. Whichever method fires
 * updates the screen's state and then opens the purchase page in the external browser.
 */
package app.holder;

import air.StrelkaSD.AboutProActivity;
import air.StrelkaSD.API.DownloadListener;

/**
 * Receives the quick-login token asked for before the web purchase page opens. With the token
 * (onError carries it, as for the other token listeners) the page opens signed in:
 * base + "?ql=" + token + "&goto=/" + suffix. A failed request (onProgress with the error code)
 * opens the page as a signed-out user would: base + suffix + "?appQuickLoginSupported=aHP".
 */
public final class PurchasePageCallback implements DownloadListener {
    public final AboutProActivity context;
    public final String baseUrl;
    public final String suffix;
    public final AboutProActivity activity;

    public PurchasePageCallback(AboutProActivity context, String baseUrl, String suffix, AboutProActivity activity) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.suffix = suffix;
        this.activity = activity;
    }

    @Override
    public final void onProgress(int code) {
        // The error code is not used; only the signed-out address is built.
        activity.postStateUpdate();
        GeoUtils.openUrl(context, baseUrl + suffix + "?appQuickLoginSupported=aHP");
    }

    @Override
    public final void onError(String token) {
        activity.postStateUpdate();
        // The token goes into the query string exactly as received, with no encoding.
        GeoUtils.openUrl(context, baseUrl + "?ql=" + token + "&goto=/" + suffix);
    }
}
