/*
 * Chooses where to search when the tour list is refreshed and asks the main activity to fetch
 * tours there. The last known location comes first, then a selected location, then the Ithaca
 * defaults.
 */
package app.listeners;

import com.bribera.tourguide.MainActivity;

/**
 * Fetches tours around the last known location. Without one, falls back to the selected
 * location if set, otherwise to the default coordinates.
 */
public final class LocationUpdateRunnable implements Runnable
{
    public final MainRefreshListener refreshListener;

    public LocationUpdateRunnable(MainRefreshListener refreshListener)
    {
        this.refreshListener = refreshListener;
    }

    @Override
    public final void run()
    {
        final MainRefreshListener refreshListener = this.refreshListener;

        // These defaults stay in place when there is neither a fix nor a usable selected location.
        double searchLatitude  = MainActivity.ITHACA_LATITUDE;
        double searchLongitude = MainActivity.ITHACA_LONGITUDE;

        if (refreshListener.activity.lastLocation != null)
        {
            searchLatitude  = refreshListener.activity.lastLocation.getLatitude();
            searchLongitude = refreshListener.activity.lastLocation.getLongitude();
        }

        // A selected coordinate of exactly 0.0 on either axis counts as unset. For example, a
        // selected point of 42.4, 0.0 leaves the defaults in place.
        if (refreshListener.activity.lastLocation == null &&
                refreshListener.activity.selectedLatitude != 0.0f && refreshListener.activity.selectedLongitude != 0.0f)
        {
            searchLatitude  = refreshListener.activity.selectedLatitude;
            searchLongitude = refreshListener.activity.selectedLongitude;
        }

        refreshListener.activity.fetchToursFromService(searchLatitude, searchLongitude);
    }
}
