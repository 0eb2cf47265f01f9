/*
 * Drives BrowserActivity's title and current URL while its WebView navigates. Each navigation
 * records the URL and shows a loading title, which the page's own title replaces when loading
 * ends.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribera.tourguide.BrowserActivity;

/**
 * BrowserWebViewClient
 */
public class BrowserWebViewClient extends WebViewClient {
    public final BrowserActivity browserActivity;

    public BrowserWebViewClient(BrowserActivity browserActivity) {
        super();
        this.browserActivity = browserActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        browserActivity.url = url;
        browserActivity.setTitle("Loading...");
        // Returning false lets the WebView load the URL itself inside the in-app browser.
        return false;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        browserActivity.setTitle(view.getTitle());
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only logs, at error level, the URL that started loading.
        Log.e("BrowserActivity", "Page started: " + url);
    }
}
