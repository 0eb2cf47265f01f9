package app.listeners;

import android.content.Context;
import android.view.View;

import app.view.util.ViewUtils;
import app.text.MessageBuilder;

import com.bribera.tourguide.PlaceActivity;

/**
 * Listener for when the user presses the share button on a Place. This shares the place's name,
 * with the tour's hashtag if there is one, and its canonical link.
 */
public class SharePlaceClickListener implements View.OnClickListener
{
    /**
     * The activity that is actively displaying the place.
     */
    public final PlaceActivity activity;

    /**
     * Context passed to the share helper.
     */
    public final Context context;

    public SharePlaceClickListener(PlaceActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        String shareText = activity.place.getName();
        if (activity.hashtag != null && !activity.hashtag.isEmpty())
        {
            shareText = MessageBuilder.builderOfBoth(shareText, " ").append(activity.hashtag).toString();
        }

        // shareTourText needs a non-null link
        final String canonicalUrl = activity.place.getCanonicalUrl() != null ? activity.place.getCanonicalUrl() : "";
        ViewUtils.shareTourText(context, shareText, canonicalUrl);
    }
}
