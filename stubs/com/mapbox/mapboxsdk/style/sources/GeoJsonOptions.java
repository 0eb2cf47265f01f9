// Stand-in for the Mapbox Maps SDK's GeoJsonOptions: options of the GeoJSON source an annotation
// manager draws from. Nothing is drawn, so kept as data only.
package com.mapbox.mapboxsdk.style.sources;

public class GeoJsonOptions {
    private Float tolerance;

    /** How much lines are simplified. */
    public GeoJsonOptions withTolerance(float tolerance) {
        this.tolerance = tolerance;
        return this;
    }
}
