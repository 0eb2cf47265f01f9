/*
 * Closes the tour-complete screen when the attached view is clicked, returning to the screen
 * beneath it in the back stack.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.TourCompleteActivity;

/**
 * TourCompleteFinishListener
 */
public class TourCompleteFinishListener implements View.OnClickListener {
    public final TourCompleteActivity completeActivity;

    public TourCompleteFinishListener(final TourCompleteActivity completeActivity) {
        this.completeActivity = completeActivity;
    }

    @Override
    public void onClick(View v) {
        completeActivity.finish();
    }
}
