/*
 * Orders Place objects nearest first by straight-line distance from AppController's last known
 * location; the constructor's activity argument is ignored.
 */
package app.listeners;

import com.bribera.tourguide.AppController;
import com.bribera.tourguide.DirectoryActivity;
import com.bribera.tourguide.models.Place;

import java.util.Comparator;

/**
 * Compare places by distance from user
 */
public class DistanceComparator implements Comparator {
    public DistanceComparator(final DirectoryActivity directoryActivity) { }
    @Override
    public int compare(final Object a, final Object b) {
        final Place leftPlace = (Place)(a);
        final Place rightPlace = (Place)(b);
        double leftDistance = 0.0, rightDistance = 0.0;
        // With no last location both distances stay 0.0, so every pair compares equal; with 120
        // and 450 metres the result is negative, putting the nearer place first.
        if (AppController.getInstance().lastLocation != null) {
            leftDistance = AppController.getInstance().lastLocation.distanceTo(leftPlace.getLocation());
            rightDistance = AppController.getInstance().lastLocation.distanceTo(rightPlace.getLocation());
        }
        return Double.compare(leftDistance, rightDistance);
    }
}
