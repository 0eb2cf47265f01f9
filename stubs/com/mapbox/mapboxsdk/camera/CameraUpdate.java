// Stand-in for the Mapbox Maps SDK's CameraUpdate: a change of camera, made by
// CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    /** The camera of map after this update. */
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
