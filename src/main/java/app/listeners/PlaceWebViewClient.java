/*
 * Watches the place description WebView. When a page finishes loading it may schedule SoundCloud
 * autoplay. Every link tapped in the page is recorded through a ViewUtils tracking call chosen by
 * scheme (phone, email or web) and then opened outside the WebView: http and https links go to
 * BrowserActivity, all others to the system.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribera.tourguide.BrowserActivity;
import com.bribera.tourguide.PlaceActivity;

import app.view.util.ViewUtils;

public class PlaceWebViewClient extends WebViewClient {
    public final PlaceActivity placeActivity;
    public final Context context;
    public PlaceWebViewClient(final PlaceActivity placeActivity, final Context context) {
        super();
        this.placeActivity = placeActivity;
        this.context = context;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // autoplay audio if enabled in SoundCloud settings
        if (placeActivity.descriptionWebView.getProgress() == 100 &&
                placeActivity.place.getDescription().contains("<iframe") &&
                placeActivity.place.getDescription().contains("soundcloud") &&
                placeActivity.place.getDescription().contains("auto_play=true")) {
            // Autoplay is scheduled only when loading is at 100% and the description contains all
            // three substrings <iframe, soundcloud and auto_play=true, matched case-sensitively.
            // The Handler is bound to the calling thread's looper, so AudioAutoPlayTask runs one
            // second later on that same thread.
            new Handler().postDelayed(new AudioAutoPlayTask(this), 1000L);
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Example: an https: link is tracked as a web click and opens in BrowserActivity. A geo:
        // link is also tracked as a web click but handed to the system. tel: and mailto: links are
        // tracked as phone and email clicks and handed to the system.
        Boolean nativeHandler = false;
        if (url.startsWith("tel:")) {
            ViewUtils.trackPhoneClick(placeActivity.tourId, placeActivity.place.getId(), url, ViewUtils.getUuid(context));
        }
        else if (url.startsWith("mailto:")) {
            ViewUtils.trackEmailClick(placeActivity.tourId, placeActivity.place.getId(), url, ViewUtils.getUuid(context));
        }
        else {
            // start like https, open in app as necessary
            if (url.startsWith("http:") || url.startsWith("https:")) {
                nativeHandler = true;
                ViewUtils.trackWebClick(placeActivity.tourId, placeActivity.place.getId(), url, ViewUtils.getUuid(context));
            }
            else {
                ViewUtils.trackWebClick(placeActivity.tourId, placeActivity.place.getId(), url, ViewUtils.getUuid(context));
            }
        }

        Intent actionIntent;
        if (nativeHandler) {
            actionIntent = new Intent(placeActivity, BrowserActivity.class);
            actionIntent.putExtra("URL", url);
        }
        else {
            actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        placeActivity.startActivity(actionIntent);
        // Returning true stops the WebView from loading the link itself, so the description page
        // stays in place.
        return true;
    }
}
