package app.listeners;

import android.content.Context;
import android.view.View;

import app.view.util.ViewUtils;
import app.text.MessageBuilder;

import com.bribera.tourguide.TourActivity;

/**
 * Listener for when the user presses the share button on a Tour. This shares the tour's name,
 * with its hashtag if enabled, and its canonical link.
 */
public class ShareClickListener implements View.OnClickListener
{
    /**
     * The activity that is actively displaying the tour.
     */
    public final TourActivity activity;

    /**
     * Context passed to the share helper.
     */
    public final Context context;

    public ShareClickListener(TourActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v)
    {
        String shareText = activity.tour.getName();
        if (activity.tour.getHashtagEnabled() && !activity.tour.getHashtag().isEmpty())
        {
            shareText = MessageBuilder.builderOfBoth(shareText, " ").append(activity.tour.getHashtag()).toString();
        }

        final String canonicalUrl = activity.tour.getCanonicalUrl();
        activity.tour.getDefaultImage();
        ViewUtils.shareTourText(context, shareText, canonicalUrl);
    }
}
