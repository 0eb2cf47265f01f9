/*
 * Answers the pull-to-refresh gesture on the tour list by running a LocationUpdateRunnable on the
 * UI thread. That runnable picks the coordinates and starts the tour fetch.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bribera.tourguide.MainActivity;

/**
 * Refresh listener for the tour list's SwipeRefreshLayout.
 */
public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final MainActivity activity;

    public MainRefreshListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
        activity.runOnUiThread(new LocationUpdateRunnable(this));
    }
}
