package app.listeners;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribera.tourguide.BrowserActivity;
import com.bribera.tourguide.TourActivity;

/**
 * Opens every link in a BrowserActivity.
 */
public class TourWebViewClient extends WebViewClient
{
    /**
     * TourActivity currently handling the WebView, from which the BrowserActivity is started.
     */
    public final TourActivity activity;

    public TourWebViewClient(TourActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        final Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("URL", url);
        activity.startActivityForResult(intent, 1);

        return true;
    }
}
