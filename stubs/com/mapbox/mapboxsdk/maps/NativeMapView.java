// Stand-in for the Mapbox Maps SDK's NativeMapView, the native side of a MapView. It holds no tiles
// or caches, so there is nothing to free when memory runs low.
package com.mapbox.mapboxsdk.maps;

public class NativeMapView implements NativeMap {
    @Override
    public void onLowMemory() {
    }
}
