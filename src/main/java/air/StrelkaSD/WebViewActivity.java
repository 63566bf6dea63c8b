/*
 * Shows one page in a WebView, with its title, address and a "wideViewPort" flag taken from the
 * intent or, after recreation, from the saved state. Only with that flag set does the view get
 * zoom, JavaScript, DOM storage and geolocation settings, progress and page clients, and the
 * options menu with zoom, reload, open in browser and share items. Zoom moves in steps of 25 %
 * from 100 % and updateZoomItems keeps those items in line with it. The back key walks the WebView
 * history before leaving, and onSaveInstanceState stores the WebView's own state so that a
 * recreated screen restores the page instead of loading it again.
 */
package air.StrelkaSD;

import air.StrelkaHUDFREE.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import ui.BaseActivity;

import callbacks.PageViewClient;
import callbacks.ProgressChromeClient;

import androidx.core.content.ContextCompat;

import androidx.core.view.MenuCompat;

import app.camera.StartupTask;

import java.util.Objects;

import app.holder.GeoUtils;

import androidx.core.internal.view.SupportMenu;

import resources.ResourceUtils;


public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public String title;
    public String url;
    /**
     * Drives both the WebView settings in onCreate and whether onCreateOptionsMenu inflates any
     * items.
     */
    public boolean wideViewPort = false;
    public MenuItem zoomOutItem;
    public MenuItem zoomResetIconItem;
    public MenuItem zoomResetTextItem;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Current zoom in percent; the menu only allows it to be 100 or more, in steps of 25.
     */
    public int zoomPercent;
    public int scaleOverride;
    public ProgressBar progressBar;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryLight));

        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimarySubDark));

        // Set on every creation, so a recreated screen starts again at 100 % to match the initial
        // scale used when restoring the page.
        zoomPercent = 100;
        scaleOverride = -1;

        Bundle webViewBundle = null;
        // Saved state takes priority over the intent, since it also carries the WebView state
        // bundle.
        if(savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            wideViewPort = savedInstanceState.getBoolean("wideViewPort");
            webViewBundle = savedInstanceState.getBundle("webViewState");
        } else {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            wideViewPort = getIntent().getBooleanExtra("wideViewPort", false);
        }
        Objects.requireNonNull(getActionBarHost()).setTitle(title);

        // Shows the home button as "up"
        ActionBar actionBar = getActionBarHost();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Uses the close icon as the up indicator; a null icon falls back to the default one.
        Drawable closeIcon = ResourceUtils.getDrawable(actionBar.getThemedContext(), R.drawable.ic_close_24);
        actionBar.setHomeAsUpIndicator(closeIcon);

        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.webview_progress_bar);
        progressBar.setVisibility(View.GONE);

        // Without the flag the WebView keeps its default settings and gets neither client, so no
        // progress or page callbacks are set.
        if(wideViewPort) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
            webView.setWebChromeClient(new ProgressChromeClient(this));
            webView.setWebViewClient(new PageViewClient(DEFAULT_INDEX, this));

        }
        // A bundle is present only after recreation; the page is then restored from it instead of
        // being loaded from the address again.
        if(webViewBundle == null){
            webView.loadUrl(url);
        } else {
            webView.restoreState(webViewBundle);
            webView.setInitialScale(100);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if(wideViewPort) {
            getMenuInflater().inflate(R.menu.web_menu, menu);
            if (menu instanceof SupportMenu) {
                SupportMenu supportMenu = (SupportMenu) menu;
                supportMenu.setGroupDividerEnabled(true);
            } else {
                // Without SupportMenu, group dividers are enabled only on API 28 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    MenuCompat.setGroupDividerEnabled(menu, true);
                }
            }

            // These items exist only when the menu was inflated, and updateZoomItems is reached
            // only through them.
            zoomOutItem = menu.findItem(R.id.action_zoom_out);
            zoomResetIconItem = menu.findItem(R.id.action_zoom_reset_icon);
            zoomResetTextItem = menu.findItem(R.id.action_zoom_reset_text);
            zoomResetIconItem.setVisible(false);
            zoomResetTextItem.setEnabled(false);
            zoomOutItem.setEnabled(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } if (id == R.id.action_open_in_browser) {
            GeoUtils.openInBrowser(this, url);
            return true;
        } if (id == R.id.action_zoom_in) {
            // Each step changes the scale by 25: 100 goes to 125, then to 150, and zooming out
            // from 125 returns to 100.
            zoomPercent += 25;
            webView.setInitialScale(zoomPercent);
            updateZoomItems();
            return true;
        }  if (id == R.id.action_zoom_out) {
            zoomPercent -= 25;
            webView.setInitialScale(zoomPercent);
            updateZoomItems();
            return true;
        }  if (id == R.id.action_zoom_reset_icon || id == R.id.action_zoom_reset_text) {
            zoomPercent = 100;
            scaleOverride = -1;
            webView.setInitialScale(zoomPercent);
            updateZoomItems();
            return true;
        } if (id == R.id.action_reload) {
            // Reloads the page being shown, falling back to the starting address when the WebView
            // reports none.
            String curUrl = webView.getUrl();
            if(curUrl != null){
                webView.loadUrl(curUrl);
            } else {
                webView.loadUrl(url);
            }
            return true;
        } if (id == R.id.action_share) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The starting address is shared, not the page currently shown.
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                Intent shareIntent = Intent.createChooser(sendIntent,
                        getString(R.string.webview_share));
                startActivity(shareIntent);
            } catch (Exception e){
                // If starting the chooser throws, the exception is swallowed and a StartupTask is
                // posted to the main thread instead.
                new Handler(Looper.getMainLooper()).post(new StartupTask(this, 1));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * onCreateOptionsMenu disables zoom-out and reset at the starting 100 %; they come back once
     * the zoom has moved above it (otherwise a zoom-in could never be undone), and go again at 100.
     */
    public final void updateZoomItems() {
        // Zoom-out is disabled at 100 %, so zoomPercent never goes below 100.
        zoomOutItem.setEnabled(zoomPercent > 100);
        zoomResetIconItem.setVisible(zoomPercent != 100);
        zoomResetTextItem.setEnabled(zoomPercent != 100);
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the pages opened inside the WebView and leaves the screen only
        // when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle webViewBundle = new Bundle();
        // The WebView state goes in its own bundle under "webViewState", which onCreate uses to
        // decide between restoring and loading.
        webView.saveState(webViewBundle);
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putBoolean("wideViewPort", wideViewPort);
        outState.putBundle("webViewState", webViewBundle);
    }
}
