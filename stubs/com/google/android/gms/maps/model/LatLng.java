// Stand-in for Play services' LatLng: a point, as Place.getLatLng() gives it.
package com.google.android.gms.maps.model;

public final class LatLng {
    /** Latitude. */
    public final double a;
    /** Longitude. */
    public final double b_4;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b_4 = longitude;
    }
}
