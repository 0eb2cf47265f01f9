/*
 * Keeps the beacon WebView from navigating by itself: every tapped link becomes an activity
 * launched from the beacon screen.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bribera.tourguide.BeaconActivity;
import com.bribera.tourguide.BrowserActivity;

/**
 * BeaconWebViewClient
 */
public class BeaconWebViewClient extends WebViewClient {
    public final BeaconActivity beaconActivity;
    public BeaconWebViewClient(BeaconActivity beaconActivity) {
        super();
        this.beaconActivity = beaconActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        Boolean nativeHandler = true;
        // tel: and mailto: links go to the system through ACTION_VIEW; every other URL, whatever
        // its scheme, opens in BrowserActivity with the address in the URL extra.
        if (url.startsWith("tel:") || url.startsWith("mailto:")) {
            nativeHandler = false;
        }
        Intent actionIntent;
        if (nativeHandler) {
            actionIntent = new Intent(beaconActivity, BrowserActivity.class);
            actionIntent.putExtra("URL", url);
        }
        else {
            actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        beaconActivity.startActivity(actionIntent);
        // Returning true tells the WebView the load was handled, so the beacon page stays where it
        // is.
        return true;
    }
}
