// Stand-in for the Mapbox Maps SDK's MapView: a layout view that owns the map (MapboxMap) and
// draws nothing. The callbacks given to getMapAsync get the map on the main looper once the view
// is created (onCreate).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String CAMERA_STATE = "mapbox_cameraPosition";

    /** The map once ready, else null. */
    private MapboxMap mapboxMap;
    /** The callbacks waiting for the map. */
    private final MapCallback mapCallback = new MapCallback();
    private NativeMap nativeMapView;
    private MapRenderer mapRenderer;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static class MapCallback {
        private final List<OnMapReadyCallback> onMapReadyCallbackList = new ArrayList<>();
    }

    /** Makes the map, with the camera onSaveInstanceState saved, and hands it on when ready. */
    public void onCreate(Bundle savedInstanceState) {
        nativeMapView = new NativeMapView();
        mapRenderer = new MapRenderer();
        final MapboxMap map = new MapboxMap(this);
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_STATE);
        if (saved != null) {
            map.setCameraPosition(new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4], null));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            mapboxMap = map;
            List<OnMapReadyCallback> waiting = new ArrayList<>(mapCallback.onMapReadyCallbackList);
            mapCallback.onMapReadyCallbackList.clear();
            for (OnMapReadyCallback callback : waiting) {
                callback.onMapReady(map);
            }
        });
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapboxMap == null) {
            mapCallback.onMapReadyCallbackList.add(callback);
        } else {
            callback.onMapReady(mapboxMap);
        }
    }

    public void onDestroy() {
        destroyed = true;
        mapCallback.onMapReadyCallbackList.clear();
    }

    /** Keeps the camera. */
    public void onSaveInstanceState(Bundle outState) {
        if (mapboxMap != null) {
            CameraPosition c = mapboxMap.getCameraPosition();
            outState.putDoubleArray(CAMERA_STATE,
                    new double[]{c.target.getLatitude(), c.target.getLongitude(), c.zoom, c.tilt, c.bearing});
        }
    }

    /** Nothing draws, so there is nothing to start. */
    public void onStart() {
    }

    public void onResume() {
        if (mapRenderer != null) {
            mapRenderer.onResume();
        }
    }

    public void onPause() {
        if (mapRenderer != null) {
            mapRenderer.onPause();
        }
    }

    public void onStop() {
    }

    public void onLowMemory() {
        if (nativeMapView != null && mapboxMap != null && !destroyed) {
            nativeMapView.onLowMemory();
        }
    }
}
