/*
 * Plays a place's audio when its control is tapped. If the place has an embed snippet, it is
 * injected into the description WebView; otherwise a valid web URL is opened in an outside viewer,
 * and anything else gets an Invalid URL toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import app.view.util.ViewUtils;

import com.bribera.tourguide.PlaceActivity;

import org.json.JSONObject;

/**
 * Load audio takeover or playback screen
 */
public class PlaceAudioClickListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;
    public PlaceAudioClickListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public void onClick(final View v) {
        // With no place loaded yet the tap does nothing.
        if (placeActivity.place == null) return;
        String audioLink = placeActivity.place.getAudioUrl();
        // prefer embedded if present
        if (!placeActivity.place.getAudioEmbed().isEmpty()) {
            // JavaScript is switched on first so the injected script can run in the description
            // page.
            placeActivity.descriptionWebView.getSettings().setJavaScriptEnabled(true);
            // JSONObject.quote turns the embed HTML into a quoted JavaScript string literal,
            // escaping quotes, backslashes and line breaks, so it survives being spliced into the
            // script.
            String js = "document.getElementById('bribera-audio-embed').innerHTML = " + JSONObject.quote(placeActivity.place.getAudioEmbed()) + ";";
            // replaces the bribera audio embed content with the audio embed
            placeActivity.descriptionWebView.evaluateJavascript(js, null);
        }
        else if (Patterns.WEB_URL.matcher(audioLink).matches()) {
            final Intent moreInfoIntent = new Intent(Intent.ACTION_VIEW, ViewUtils.webUri(audioLink));
            placeActivity.startActivity(moreInfoIntent);
        }
        else {
            Toast.makeText(placeActivity, "Invalid URL", Toast.LENGTH_LONG).show();
        }
    }
}
