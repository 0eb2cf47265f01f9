/*
 * Copies two measurements into PlaceActivity: scrollOffset gets the image pager's declared layout
 * height and pagerHeight gets the action bar's height.
 */
package app.listeners;

import com.bribera.tourguide.PlaceActivity;

/**
 * Records the pager and action bar heights
 */
public final class PlaceLayoutMeasureTask implements Runnable {
    public final PlaceActivity placeActivity;
    public PlaceLayoutMeasureTask(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public final void run() {
        placeActivity.scrollOffset = placeActivity.imagePager.getLayoutParams().height;
        // getHeight is 0 until the action bar has been laid out, so this only gives a real value
        // after layout.
        placeActivity.pagerHeight = placeActivity.getSupportActionBar().getHeight();
    }
}
