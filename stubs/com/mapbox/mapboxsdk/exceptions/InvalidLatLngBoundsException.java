// Stand-in for the Mapbox Maps SDK's InvalidLatLngBoundsException: bounds need at least two
// points. The app's own bounds building throws it.
package com.mapbox.mapboxsdk.exceptions;

public class InvalidLatLngBoundsException extends RuntimeException {
    public InvalidLatLngBoundsException(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}
