/*
 * Opens PlaceActivity for a place tapped in a tour's list. It passes the Place and the tour's id,
 * media base and hashtag, and marks that the place did not come from the directory.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bribera.tourguide.PlaceActivity;
import com.bribera.tourguide.TourActivity;
import com.bribera.tourguide.models.Place;

/**
 * PlaceItemClickListener
 */
public class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    public final TourActivity tourActivity;
    public PlaceItemClickListener(final TourActivity tourActivity) {
        this.tourActivity = tourActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter must hold Place objects for this cast to succeed.
        Place place = (Place) parent.getItemAtPosition(position);
        Intent placeIntent = new Intent(tourActivity, PlaceActivity.class);
        placeIntent.putExtra("PLACE", place);
        placeIntent.putExtra("TOUR_ID", tourActivity.tour.getId());
        placeIntent.putExtra("MEDIA_BASE", tourActivity.tour.getMediaBase());
        // An empty string is sent unless the tour has hashtags enabled and a non-empty hashtag.
        String hashtag = tourActivity.tour.getHashtagEnabled() && !tourActivity.tour.getHashtag().isEmpty() ? tourActivity.tour.getHashtag() : "";
        placeIntent.putExtra("HASHTAG", hashtag);
        placeIntent.putExtra("FROM_DIRECTORY", false);
        tourActivity.startActivity(placeIntent);
    }
}
