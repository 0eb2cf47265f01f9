/*
 * Attached as a click listener so that tapping the view opens the place information through
 * PlaceActivity.showPlaceInfo.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.PlaceActivity;

/**
 * Forwards the click to the place activity
 */
public class PlaceInfoClickListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;
    public PlaceInfoClickListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public void onClick(final View v) {
        placeActivity.showPlaceInfo();
    }
}
