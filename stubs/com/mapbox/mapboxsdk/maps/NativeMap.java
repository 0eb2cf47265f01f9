// Stand-in for the Mapbox Maps SDK's NativeMap interface, the type of MapView's nativeMapView;
// NativeMapView implements it.
package com.mapbox.mapboxsdk.maps;

public interface NativeMap {
    void onLowMemory();
}
