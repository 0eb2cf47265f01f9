/*
 * Handles taps on the tour's audio button. A non-empty audio embed is injected into the
 * description WebView through JavaScript. Otherwise, a URL that passes Patterns.WEB_URL is opened
 * with an ACTION_VIEW intent, and anything else gets an "Invalid URL" toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

import app.text.MessageBuilder;
import app.view.util.ViewUtils;

import com.bribera.tourguide.TourActivity;

/**
 * Used to load the audio URL when the audio floating action button is clicked.
 */
public class AudioClickListener implements View.OnClickListener
{
    /**
     * Activity showing the tour.
     */
    public final TourActivity activity;

    public AudioClickListener(TourActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that arrive before the tour is set are ignored.
        if (activity.tour == null)
        {
            return;
        }

        final String url = activity.tour.getAudioUrl();

        // The embed wins over the URL, and the URL is only checked when the embed is empty.
        if (!activity.tour.getAudioEmbed().isEmpty())
        {
            activity.descriptionWebView.getSettings().setJavaScriptEnabled(true);

            // JSONObject.quote turns the embed markup into a quoted JavaScript string literal, so
            // quotes or newlines inside it cannot end the statement early.
            final String javascript = MessageBuilder.join("document.getElementById('bribera-audio-" +
                "embed').innerHTML = ", JSONObject.quote(activity.tour.getAudioEmbed()), ";");

            activity.descriptionWebView.evaluateJavascript(javascript, null);
        }
        else if (Patterns.WEB_URL.matcher(url).matches())
        {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW, ViewUtils.webUri(url));
            activity.startActivity(browserIntent);
        }
        else
        {
            // Reached when there is no embed and the URL fails the pattern, for example an empty
            // URL.
            Toast.makeText(activity, "Invalid URL", Toast.LENGTH_LONG).show();
        }
    }

}
