package app.listeners;

import android.view.View;

import com.bribera.tourguide.DirectoryActivity;

/**
 * Scrolls the directory list back to the top when clicked.
 */
public final class DirectoryScrollToTopListener implements View.OnClickListener
{
    public final DirectoryActivity activity;

    public DirectoryScrollToTopListener(DirectoryActivity activity)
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
        activity.listView.smoothScrollToPosition(0);
    }
}
