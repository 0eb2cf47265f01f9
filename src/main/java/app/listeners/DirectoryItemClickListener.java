/*
 * Opens the place screen for a tapped directory row. It caches the directory's tour, then packs
 * the selected Place, the tour details and the directory, driving and event flags into the intent.
 * PlaceActivity is started with a shared-element animation when the tapped row view is available.
 * PlaceItemClickListener does the same for tour lists, without the caching, the extra flags or the
 * animation.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.app.ActivityOptionsCompat;

import com.bribera.tourguide.DirectoryActivity;
import com.bribera.tourguide.PlaceActivity;
import com.bribera.tourguide.models.Place;

import app.view.util.ViewUtils;

/**
 * Start place activity upon select
 */
public class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    public final DirectoryActivity directoryActivity;
    public final DirectoryActivity listActivity;
    public DirectoryItemClickListener(final DirectoryActivity directoryActivity,
                                      final DirectoryActivity listActivity) {
        this.directoryActivity = directoryActivity;
        this.listActivity = listActivity;
    }
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long index) {
        // The tour is cached before launching, with listActivity passed to ViewUtils.cacheTour as
        // the context.
        ViewUtils.cacheTour(listActivity, directoryActivity.tour);
        // The adapter's items must be Place objects; any other type fails this cast with a
        // ClassCastException.
        final Place selectedPlace = (Place)(parent.getItemAtPosition(position));
        final Intent selectPlaceIntent = new Intent(directoryActivity, PlaceActivity.class);
        selectPlaceIntent.putExtra("PLACE", selectedPlace);
        selectPlaceIntent.putExtra("TOUR_ID", directoryActivity.tour.getId());
        selectPlaceIntent.putExtra("MEDIA_BASE", directoryActivity.tour.getMediaBase());
        // HASHTAG is an empty string unless hashtag sharing is enabled and the hashtag is
        // non-empty; a tour with sharing disabled but a hashtag set still sends an empty string.
        String hashtag = directoryActivity.tour.getHashtagEnabled() && !directoryActivity.tour.getHashtag().isEmpty() ? directoryActivity.tour.getHashtag() : "";
        selectPlaceIntent.putExtra("HASHTAG", hashtag);
        selectPlaceIntent.putExtra("FROM_DIRECTORY", true);
        selectPlaceIntent.putExtra("IS_DIRECTORY", directoryActivity.directory);
        selectPlaceIntent.putExtra("IS_DRIVING", directoryActivity.driving);
        selectPlaceIntent.putExtra("IS_EVENT", directoryActivity.event);
        Activity from = directoryActivity;
        if (view != null) {
            // The tapped row view is the shared element named placeActivityImage; the opened
            // screen must give a view that same transition name for the animation to pair them.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(from, view, "placeActivityImage");
            directoryActivity.startActivity(selectPlaceIntent, options.toBundle());
        }
        else {
            from.startActivity(selectPlaceIntent);
        }
    }
}
