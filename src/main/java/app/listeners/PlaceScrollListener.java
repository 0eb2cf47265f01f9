package app.listeners;

import android.view.View;

import com.bribera.tourguide.PlaceActivity;

/**
 * Listener for when the PlaceActivity is scrolled.
 */
public class PlaceScrollListener implements View.OnScrollChangeListener
{
    public final PlaceActivity activity;

    public PlaceScrollListener(PlaceActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Tints the action bar and status bar as according to how far the view scrolls.
     */
    @Override
    public void onScrollChange(View v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY)
    {
        // scrollOffset holds the pager height and pagerHeight the action bar height
        final int outerOffset = activity.scrollOffset - activity.pagerHeight -
            activity.getStatusBarHeight();

        final int cappedScrollY = Math.max(scrollY, 0);
        final int barOpacity = (int) ((float) Math.min(cappedScrollY, outerOffset) /
            outerOffset * 255);

        activity.actionBarBackground.setAlpha(barOpacity);
        activity.tintStatusBar(barOpacity);
    }
}
