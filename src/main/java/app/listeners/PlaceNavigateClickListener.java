package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bribera.tourguide.PlaceActivity;

/**
 * Opens navigation to the place in the device's maps app.
 */
public class PlaceNavigateClickListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;

    public PlaceNavigateClickListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }

    @Override
    public void onClick(final View v) {
        // "google.navigation:q=lat,lng" starts turn-by-turn directions to the point
        Uri navigationUri = Uri.parse("google.navigation:q=" + placeActivity.place.getCoordinateString());
        placeActivity.startActivity(new Intent(Intent.ACTION_VIEW, navigationUri));
    }
}
