// Stand-in for the Mapbox Maps SDK's MapboxMap: the camera, the UI settings and the style of a
// MapView. Camera moves and animations (transform) take effect at once.
package com.mapbox.mapboxsdk.maps;

import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class MapboxMap {
    /** Zoom range of the SDK. */
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    /** Width of the world at zoom 0, in dp (the SDK's 512 tile). */
    private static final double TILE_SIZE = 512;

    public final UiSettings uiSettings = new UiSettings();
    private final Transform transform = new Transform();

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);

    public MapboxMap(View view) {
        this.view = view;
    }

    /** The camera's padding in pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        camera = new CameraPosition(camera.target, camera.zoom, camera.tilt, camera.bearing,
                new double[]{left, top, right, bottom});
    }

    /** Loads the style and hands it to callback. */
    public void setStyle(String style, Style.OnStyleLoaded callback) {
        Style loaded = new Style(style);
        if (callback != null) {
            callback.onStyleLoaded(loaded);
        }
    }

    /** The centre of bounds, at the largest zoom that shows all of it inside the view less padding
     *  (left, top, right, bottom in pixels). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds latLngBounds, int[] padding) {
        float density = view.getResources().getDisplayMetrics().density;
        double width = (view.getWidth() > 0 ? view.getWidth() : TILE_SIZE * density) - padding[0] - padding[2];
        double height = (view.getHeight() > 0 ? view.getHeight() : TILE_SIZE * density) - padding[1] - padding[3];
        double north = mercatorY(latLngBounds.latitudeNorth);
        double south = mercatorY(latLngBounds.latitudeSouth);
        double spanX = (latLngBounds.longitudeEast - latLngBounds.longitudeWest) / 360;
        double zoom = Math.log(Math.min(width / density / (TILE_SIZE * spanX),
                height / density / (TILE_SIZE * (south - north)))) / Math.log(2);
        double centreY = (north + south) / 2;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centreY))));
        LatLng centre = new LatLng(latitude, (latLngBounds.longitudeEast + latLngBounds.longitudeWest) / 2);
        return new CameraPosition(centre, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)),
                camera.tilt, camera.bearing, camera.padding);
    }

    /** Web Mercator y of a latitude: 0 at the north edge of the world, 1 at the south. */
    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / Math.PI) / 2;
    }

    public void setCameraPosition(CameraPosition cameraPosition) {
        moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        transform.moveCamera(this, update);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        transform.animateCamera(this, update, durationMs);
    }

    /** The SDK's Transform: moves the camera of a map by an update. */
    private static class Transform {
        void moveCamera(MapboxMap mapboxMap, CameraUpdate update) {
            CameraPosition next = update.getCameraPosition(mapboxMap);
            mapboxMap.camera = new CameraPosition(next.target,
                    Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing, next.padding);
        }

        /** Drawn nowhere, so it lands at once. */
        void animateCamera(MapboxMap mapboxMap, CameraUpdate update, int durationMs) {
            moveCamera(mapboxMap, update);
        }
    }
}
