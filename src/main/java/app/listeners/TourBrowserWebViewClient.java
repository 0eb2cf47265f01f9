/*
 * Intercepts every link tapped in a tour's description WebView. Each click is recorded against the
 * tour id, with -1 as the second argument and the device id from ViewUtils.getUuid. Phone, email
 * or web tracking is chosen by the URL's prefix. http and https links open in BrowserActivity,
 * while tel:, mailto: and every other scheme go to the system as ACTION_VIEW intents.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.view.util.ViewUtils;

import com.bribera.tourguide.BrowserActivity;
import com.bribera.tourguide.TourActivity;

/**
 * WebView client for a tour's description. Records link clicks, opens web links in
 * BrowserActivity and hands all others to the system.
 */
public class TourBrowserWebViewClient extends WebViewClient
{
    /**
     * TourActivity which is currently handling the WebView.
     */
    public final TourActivity activity;

    /**
     * Context used to look up the id sent with the click records.
     */
    public final Context context;

    public TourBrowserWebViewClient(TourActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString)
    {
        final boolean isExternalWebLink;
        if (urlNewString.startsWith("tel:"))
        {
            ViewUtils.trackPhoneClick(activity.tour.getId(),
                -1, urlNewString, ViewUtils.getUuid(context));
            isExternalWebLink = false;
        }
        else if (urlNewString.startsWith("mailto:"))
        {
            ViewUtils.trackEmailClick(activity.tour.getId(),
                -1, urlNewString, ViewUtils.getUuid(context));
            isExternalWebLink = false;
        }
        else if (urlNewString.startsWith("http:") || urlNewString.startsWith("https:"))
        {
            ViewUtils.trackWebClick(activity.tour.getId(),
                -1, urlNewString, ViewUtils.getUuid(context));
            isExternalWebLink = true;
        }
        else
        {
            // Unknown schemes are still recorded as web clicks but handed to the system. For
            // example, "geo:0,0" is tracked as web and then opened with ACTION_VIEW.
            ViewUtils.trackWebClick(activity.tour.getId(),
                -1, urlNewString, ViewUtils.getUuid(context));
            isExternalWebLink = false;
        }

        final Intent intent;
        // Only http and https links stay inside the app's own browser screen.
        if (isExternalWebLink)
        {
            intent = new Intent(activity, BrowserActivity.class);
            intent.putExtra("URL", urlNewString);
        }
        else
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
        }

        activity.startActivity(intent);
        // Returning true means the WebView never loads the link itself, so the description page
        // stays as it is.
        return true;
    }
}
