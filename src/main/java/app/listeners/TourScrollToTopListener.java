/*
 * Animates TourActivity's scroll view back to the top-left corner when the attached view is
 * tapped, the tour-screen counterpart of PlaceScrollToTopListener.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.TourActivity;

/**
 * Scroll to top of view when tapped
 */
public final class TourScrollToTopListener implements View.OnClickListener {
    public final TourActivity tourActivity;
    public TourScrollToTopListener(final TourActivity tourActivity) {
        this.tourActivity = tourActivity;
    }
    @Override
    public final void onClick(final View view) {
        tourActivity.scrollView.smoothScrollTo(0, 0);
    }
}
