package app.listeners;

import android.util.Log;

import com.bribera.tourguide.MainActivity;
import com.bribera.tourguide.models.Tour;

import java.util.Comparator;

public final class TourDistanceComparator implements Comparator
{
    public final MainActivity activity;

    public TourDistanceComparator(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sorting logic to be used when sorting tour list based on distance.
     * @param o1 Tour 1
     * @param o2 Tour 2
     * @return Comparison of the two tours' distances from the last known location
     */
    @Override
    public final int compare(Object o1, Object o2)
    {
        final MainActivity activity = this.activity;

        final Tour tour1 = (Tour) o1;
        final Tour tour2 = (Tour) o2;

        double d1 = 0;
        double d2 = 0;

        if (activity.lastLocation != null)
        {
            d1 = activity.lastLocation.distanceTo(tour1.getLocation());
            d2 = activity.lastLocation.distanceTo(tour2.getLocation());
        }
        else
        {
            Log.d("MainActivity", "sortTourListByDistance: my location is null");
        }

        return Double.compare(d1, d2);
    }
}
