/*
 * Keeps the browser screen's progress bar in step with page loads and sorts link clicks. Web
 * schemes load in place; anything else is handed to the system as an ACTION_VIEW intent.
 */
package callbacks;

import air.StrelkaSD.WebViewActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of the in-app browser (kind 0, WebViewActivity): the progress bar shows while a page
 * loads and hides when it has finished. http and https links stay in the WebView; other schemes
 * (tel:, mailto:, market:, intent:) go to the app that handles them.
 */
public final class PageViewClient extends WebViewClient {
    public final int kind;
    public final WebViewActivity activity;

    public PageViewClient(int kind, WebViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // activity.progressBar must already exist when loading begins.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // A null scheme is also left to the WebView.
        if (scheme == null || scheme.equals("http") || scheme.equals("https")) {
            // false lets the WebView load the address itself.
            return false;
        }
        try {
            // No NEW_TASK flag is needed because the activity itself starts the intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // Nothing handles the scheme: the link is ignored.
        }
        // true tells the WebView not to load the link, whether or not an app opened it.
        return true;
    }
}
