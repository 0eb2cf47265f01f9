// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** A null target or padding, or a zoom, tilt or bearing of -1, keeps the map's current one. */
    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return mapboxMap -> {
            CameraPosition now = mapboxMap.getCameraPosition();
            return new CameraPosition(cameraPosition.target != null ? cameraPosition.target : now.target,
                    cameraPosition.zoom != -1 ? cameraPosition.zoom : now.zoom,
                    cameraPosition.tilt != -1 ? cameraPosition.tilt : now.tilt,
                    cameraPosition.bearing != -1 ? cameraPosition.bearing : now.bearing,
                    cameraPosition.padding != null ? cameraPosition.padding : now.padding);
        };
    }

    public static CameraUpdate zoomBy(double amount) {
        return new ZoomUpdate(ZoomUpdate.ZOOM_BY, amount);
    }

    /** Zooms in or out one level, by an amount or to a level. */
    public static final class ZoomUpdate implements CameraUpdate {
        static final int ZOOM_IN = 0;
        static final int ZOOM_OUT = 1;
        static final int ZOOM_BY = 2;
        static final int ZOOM_TO = 3;

        private final int type;
        private final double zoom;

        ZoomUpdate(int type, double zoom) {
            this.type = type;
            this.zoom = zoom;
        }

        @Override
        public CameraPosition getCameraPosition(MapboxMap mapboxMap) {
            CameraPosition now = mapboxMap.getCameraPosition();
            double next = type == ZOOM_IN ? now.zoom + 1 : type == ZOOM_OUT ? now.zoom - 1
                    : type == ZOOM_BY ? now.zoom + zoom : zoom;
            return new CameraPosition(now.target, next, now.tilt, now.bearing, now.padding);
        }
    }
}
