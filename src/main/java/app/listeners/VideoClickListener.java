/*
 * Handles taps on the tour's video button. A non-empty video embed is turned into a script by
 * ViewUtils.buildVideoScript and run in the description WebView. Otherwise, a URL that passes
 * Patterns.WEB_URL opens with an ACTION_VIEW intent, and anything else gets an "Invalid URL"
 * toast.
 */
package app.listeners;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import app.view.util.ViewUtils;

import com.bribera.tourguide.TourActivity;

/**
 * Used to load the video URL when the video floating action button is clicked.
 */
public class VideoClickListener implements View.OnClickListener
{
    /**
     * Activity showing the tour.
     */
    public final TourActivity activity;

    public VideoClickListener(TourActivity activity)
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

        final String url = activity.tour.getVideoUrl();

        // The embed wins over the URL, and the URL is only checked when the embed is empty.
        if (!activity.tour.getVideoEmbed().isEmpty())
        {
            activity.descriptionWebView.getSettings().setJavaScriptEnabled(true);
            final String video = ViewUtils.buildVideoScript(activity.tour.getVideoEmbed());
            activity.descriptionWebView.evaluateJavascript(video, null);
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
