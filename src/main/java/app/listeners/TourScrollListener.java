package app.listeners;

import android.view.View;

import com.bribera.tourguide.TourActivity;

/**
 * Listener for when the TourActivity is scrolled.
 */
public class TourScrollListener implements View.OnScrollChangeListener
{
    public final TourActivity activity;

    public TourScrollListener(TourActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called when view is scrolled. Tints the action bar and status bar as according to how far
     * the view scrolls.
     * @param v TourActivity's ScrollView
     * @param scrollX X scroll
     * @param scrollY Y scroll
     * @param oldScrollX Prev x
     * @param oldScrollY Prev y
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY)
    {
        final int outerOffset = activity.savedScrollOffset - activity.savedPosition -
            activity.getStatusBarHeight();

        final int cappedScrollY = Math.max(scrollY, 0);
        final int barOpacity = (int) ((float) Math.min(cappedScrollY, outerOffset) /
            outerOffset * 255);

        activity.actionBarBackground.setAlpha(barOpacity);
        activity.tintStatusBar(barOpacity);
    }
}
