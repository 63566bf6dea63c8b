/*
 * Forwards two WebView events to the browser screen: load progress goes to its progress bar, and
 * location prompts are granted without asking the user.
 */
package callbacks;

import air.StrelkaSD.WebViewActivity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the in-app browser (WebViewActivity): moves the progress bar with the page's
 * load progress (0-100), and lets the pages opened here (the app's web map) use the device
 * position, which the screen enables for them.
 */
public final class ProgressChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public ProgressChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Called repeatedly during a load; each value replaces the last one.
        activity.progressBar.setProgress(newProgress);
    }

    /**
     * Every origin is allowed; nothing checks which page is asking.
     */
    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allowed for this session only (retain = false).
        callback.invoke(origin, true, false);
    }
}
