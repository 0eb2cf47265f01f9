// Stand-in for the Mapbox Maps SDK's MapboxMap (obfuscated name c.e.b.q.x): the camera, the UI
// settings (b) and the style of a MapView. Camera moves and animations (d) take effect at once.
package c.e.b.q;

import android.view.View;

import c.e.b.k.a_2;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class x {
    /** Zoom range of the SDK. */
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;
    /** Width of the world at zoom 0, in dp (the SDK's 512 tile). */
    private static final double TILE_SIZE = 512;

    public final j0 b = new j0();
    public final Transform d = new Transform();

    private final View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);

    public x(View view) {
        this.view = view;
    }

    /** setPadding: the camera's padding in pixels. */
    public void i(int left, int top, int right, int bottom) {
        camera = new CameraPosition(camera.target, camera.zoom, camera.tilt, camera.bearing,
                new double[]{left, top, right, bottom});
    }

    /** setStyle: loads the style and hands it to callback. */
    public void j(String styleUrl, g0.c_2 callback) {
        g0 style = new g0(styleUrl);
        if (callback != null) {
            callback.a(style);
        }
    }

    /** getCameraForLatLngBounds: the centre of bounds, at the largest zoom that shows all of it
     *  inside the view less padding (left, top, right, bottom in pixels). */
    public CameraPosition b(LatLngBounds bounds, int[] padding) {
        float density = view.getResources().getDisplayMetrics().density;
        double width = (view.getWidth() > 0 ? view.getWidth() : TILE_SIZE * density) - padding[0] - padding[2];
        double height = (view.getHeight() > 0 ? view.getHeight() : TILE_SIZE * density) - padding[1] - padding[3];
        double north = mercatorY(bounds.latitudeNorth);
        double south = mercatorY(bounds.latitudeSouth);
        double spanX = (bounds.longitudeEast - bounds.longitudeWest) / 360;
        double zoom = Math.log(Math.min(width / density / (TILE_SIZE * spanX),
                height / density / (TILE_SIZE * (south - north)))) / Math.log(2);
        double centreY = (north + south) / 2;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centreY))));
        LatLng centre = new LatLng(latitude, (bounds.longitudeEast + bounds.longitudeWest) / 2);
        return new CameraPosition(centre, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)),
                camera.tilt, camera.bearing, camera.padding);
    }

    /** Web Mercator y of a latitude: 0 at the north edge of the world, 1 at the south. */
    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / Math.PI) / 2;
    }

    /** setCameraPosition. */
    public void h(CameraPosition position) {
        d.j(this, c.e.b.k.b_2.a(position), null);
    }

    /** getCameraPosition. */
    public CameraPosition f() {
        return camera;
    }

    /** The SDK's Transform: moves the camera of a map by an update. */
    public static class Transform {
        /** moveCamera; callback (may be null) runs once the camera is there. */
        public void j(x map, a_2 update, Runnable callback) {
            CameraPosition next = update.a(map);
            map.camera = new CameraPosition(next.target,
                    Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing, next.padding);
            if (callback != null) {
                callback.run();
            }
        }

        /** animateCamera over durationMs: drawn nowhere, so it lands at once. */
        public void a(x map, a_2 update, int durationMs, Runnable callback) {
            j(map, update, callback);
        }
    }
}
