package app.listeners;

import android.view.View;

import com.bribera.tourguide.MapActivity;
import com.bribera.tourguide.models.Place;

/**
 * Centers the map of the {@link MapActivity} on the tour's current stop. If the location
 * button is highlighted, first turns it off.
 */
public class MapCenterOnStopListener implements View.OnClickListener
{
    /**
     * MapActivity in which to center the map on the tour's current stop.
     */
    public final MapActivity activity;

    public MapCenterOnStopListener(MapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            if (activity.locationButtonHighlighted)
                activity.locationButton.performClick();

            final Place currentTourStop = activity.tourRoute.getCurrentTourStop();
            activity.centerOnLocation(currentTourStop.getLocation().getLatitude(),
                currentTourStop.getLocation().getLongitude());
        }
        catch (Exception ignored)
        {
        }
    }
}
