/*
 * Moves the map's tour past its current stop when the skip button is tapped, but only if the route
 * allows skipping forward. In free-roam mode it marks the current stop skipped and, given a fix,
 * switches to the nearest place. Otherwise it hides the next leg's polyline and steps the route
 * forward. Both paths then increase the skip counter and redraw the route.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.MapActivity;
import com.bribera.tourguide.models.Place;

/**
 * Skips to the next stop in the tour for a MapActivity, so long as the tour allows skipping
 * forward.
 */
public class MapSkipForwardListener implements View.OnClickListener
{
    /**
     * Activity with the button to skip the current tour stop.
     */
    public final MapActivity activity;

    public MapSkipForwardListener(MapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.tourRoute.canSkipPlaceForward())
        {
            return;
        }

        if (activity.freeRoam)
        {
            // The stop is marked skipped even with no fix, in which case the current stop itself
            // does not change.
            activity.tourRoute.getCurrentTourStop().setSkipped(true);

            if (activity.lastLocation != null)
            {
                final Place nearestPlace = activity.tourRoute.getClosestPlace(activity.lastLocation, true, true);
                final Place currentStop = activity.tourRoute.getCurrentTourStop();

                // Only when the nearest place differs is the old marker reset and the current stop
                // moved. Otherwise only the skipped flag changes.
                if (nearestPlace != currentStop)
                {
                    activity.setMarkerIcon(activity.tourRoute.getCurrentTourStop().getMarker(),
                            activity.markerIcon);
                    activity.tourRoute.setCurrentTourStop(nearestPlace);
                    activity.refreshStops();
                }
            }
        }
        else
        {
            // Done before skipPlaceForward, so the reset applies to the stop being left rather
            // than the new one.
            activity.setMarkerIcon(activity.tourRoute.getCurrentTourStop().getMarker(),
                    activity.markerIcon);

            // Both null checks guard against a missing next stop or a next stop without a
            // polyline.
            if (activity.tourRoute.getNextTourStop() != null &&
                    activity.tourRoute.getNextTourStop().getPolyline() != null)
            {
                activity.tourRoute.getNextTourStop().getPolyline()
                    .setLineOpacity(0f);

                activity.routePolylines.remove(activity.tourRoute.getNextTourStop().getPolyline());
            }

            activity.tourRoute.skipPlaceForward();

            activity.setMarkerIcon(activity.tourRoute.getCurrentTourStop().getMarker(), 1.0f);
        }

        // Counted in both modes, including a free-roam skip where the current stop stayed the
        // same.
        activity.skipCount += 1;
        activity.refreshRoute();
    }
}
