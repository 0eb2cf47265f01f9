/*
 * Sorts Place objects by name with String.compareTo, which is case-sensitive: "Zoo" sorts before
 * "apple" because upper-case letters have lower character codes.
 */
package app.listeners;

import com.bribera.tourguide.DirectoryActivity;
import com.bribera.tourguide.models.Place;

import java.util.Comparator;

/**
 * Compare places by name
 */
public class NameComparator implements Comparator {
    public NameComparator(final DirectoryActivity directoryActivity) { }
    @Override
    public int compare(final Object a, final Object b) {
        Place leftPlace = (Place)(a);
        Place rightPlace = (Place)(b);
        return leftPlace.getName().compareTo(rightPlace.getName());
    }
}
