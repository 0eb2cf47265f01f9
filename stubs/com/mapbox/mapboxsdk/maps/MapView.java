// Stand-in for the Mapbox Maps SDK's MapView: a layout view that owns the map (c.e.b.q.x) and
// draws nothing. As getMapAsync does, the callbacks waiting in b.a get the map on the main looper
// once the view is created (f(Bundle)).
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.e.b.q.a0;
import c.e.b.q.b0;
import c.e.b.q.x;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String CAMERA_STATE = "mapbox_cameraPosition";

    /** The map once ready, else null. */
    public x f;
    /** The callbacks waiting for the map. */
    public final MapCallback b = new MapCallback();
    public a0 e;
    public MapRenderer j;
    /** Destroyed. */
    public boolean l;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class MapCallback {
        public final List<b0> a = new ArrayList<>();
    }

    /** onCreate: makes the map, with the camera h(Bundle) saved, and hands it on when ready. */
    public void f(Bundle savedInstanceState) {
        e = new NativeMapView();
        j = new MapRenderer();
        final x map = new x(this);
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA_STATE);
        if (saved != null) {
            map.h(new CameraPosition(new LatLng(saved[0], saved[1]), saved[2], saved[3], saved[4], null));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l) {
                return;
            }
            f = map;
            List<b0> waiting = new ArrayList<>(b.a);
            b.a.clear();
            for (b0 callback : waiting) {
                callback.d(map);
            }
        });
    }

    /** onDestroy. */
    public void g() {
        l = true;
        b.a.clear();
    }

    /** onSaveInstanceState: keeps the camera. */
    public void h(Bundle outState) {
        if (f != null) {
            CameraPosition c = f.f();
            outState.putDoubleArray(CAMERA_STATE,
                    new double[]{c.target.b(), c.target.d(), c.zoom, c.tilt, c.bearing});
        }
    }

    /** onStart: nothing draws, so there is nothing to start. */
    public void i() {
    }

    /** onStop. */
    public void j() {
    }
}
