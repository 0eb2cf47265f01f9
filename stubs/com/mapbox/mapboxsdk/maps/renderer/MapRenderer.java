// Stand-in for the Mapbox Maps SDK's MapRenderer. Nothing is drawn here, so pausing and resuming
// the renderer has no work to do.
package com.mapbox.mapboxsdk.maps.renderer;

public class MapRenderer {
    public void onPause() {
    }

    public void onResume() {
    }
}
