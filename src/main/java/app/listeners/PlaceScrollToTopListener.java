/*
 * Attached to a tappable view, it animates PlaceActivity's scroll view back to its top-left corner
 * rather than jumping there.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.PlaceActivity;

/**
 * Scroll to top of view when tapped
 */
public final class PlaceScrollToTopListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;
    public PlaceScrollToTopListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public final void onClick(final View view) {
        placeActivity.scrollView.smoothScrollTo(0, 0);
    }
}
