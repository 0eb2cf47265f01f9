/*
 * Copies measurements into TourActivity: savedScrollOffset gets the photo pager's declared layout
 * height and savedPosition the action bar's height.
 */
package app.listeners;

import com.bribera.tourguide.TourActivity;

/**
 * Records the pager and action bar heights
 */
public final class TourLayoutMeasureTask implements Runnable {
    public final TourActivity tourActivity;
    public TourLayoutMeasureTask(final TourActivity tourActivity) {
        this.tourActivity = tourActivity;
    }
    @Override
    public final void run() {
        tourActivity.savedScrollOffset = tourActivity.photoPager.getLayoutParams().height;
        // The action bar reports 0 until it is laid out, so this needs to run after layout.
        tourActivity.savedPosition = tourActivity.getSupportActionBar().getHeight();
    }
}
