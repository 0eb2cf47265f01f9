package app.listeners;

import android.view.View;

import com.bribera.tourguide.MainActivity;

/**
 * Scrolls the tour list back to the top when clicked.
 */
public final class MainScrollToTopListener implements View.OnClickListener
{
    public final MainActivity activity;

    public MainScrollToTopListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Scrolls to the top of the list.
     * @param v Button that was clicked
     */
    @Override
    public final void onClick(View v)
    {
        activity.tourList.smoothScrollToPosition(0);
    }
}
