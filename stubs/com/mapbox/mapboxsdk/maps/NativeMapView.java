// Stand-in for the Mapbox Maps SDK's NativeMapView, the native side of a MapView. It holds no tiles
// or caches, so there is nothing to free when memory runs low.
package com.mapbox.mapboxsdk.maps;

import c.e.b.q.a0;

public class NativeMapView implements a0 {
    /** onLowMemory. */
    public void E() {
    }
}
