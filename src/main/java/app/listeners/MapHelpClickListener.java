/*
 * Hides the map help overlay by calling the activity's dismissHelp on any click of the view it is
 * attached to.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.MapHelpActivity;

/**
 * MapHelpClickListener
 */
public class MapHelpClickListener implements View.OnClickListener {
    public final MapHelpActivity mapHelpActivity;

    public MapHelpClickListener(final MapHelpActivity mapHelpActivity) {
        this.mapHelpActivity = mapHelpActivity;
    }

    @Override
    public void onClick(View v) {
        mapHelpActivity.dismissHelp();
    }
}
