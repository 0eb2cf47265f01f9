/*
 * Plays a place's video when tapped. It prefers an embed injected into the description WebView,
 * then a web URL opened in an outside viewer, and otherwise shows an Invalid URL toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.bribera.tourguide.PlaceActivity;

import app.view.util.ViewUtils;

/**
 * Load video takeover or playback screen
 */
public class PlaceVideoClickListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;
    public PlaceVideoClickListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public void onClick(final View v) {
        if (placeActivity.place == null) return;
        String videoLink = placeActivity.place.getVideoUrl();
        // prefer embedded if present
        if (!placeActivity.place.getVideoEmbed().isEmpty()) {
            // JavaScript is enabled first so the script built by ViewUtils.buildVideoScript can
            // run in the page; its result is discarded.
            placeActivity.descriptionWebView.getSettings().setJavaScriptEnabled(true);
            String js = ViewUtils.buildVideoScript(placeActivity.place.getVideoEmbed());
            placeActivity.descriptionWebView.evaluateJavascript(js, null);
        }
        else if (Patterns.WEB_URL.matcher(videoLink).matches()) {
            final Intent moreInfoIntent = new Intent(Intent.ACTION_VIEW, ViewUtils.webUri(videoLink));
            placeActivity.startActivity(moreInfoIntent);
        }
        else {
            Toast.makeText(placeActivity, "Invalid URL", Toast.LENGTH_LONG).show();
        }
    }
}
