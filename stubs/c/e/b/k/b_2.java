// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory (obfuscated name c.e.b.k.b_2).
package c.e.b.k;

import c.e.b.q.x;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public final class b_2 {
    private b_2() {
    }

    /** newCameraPosition: a null target or padding, or a zoom, tilt or bearing of -1, keeps the
     *  map's current one. */
    public static a_2 a(final CameraPosition position) {
        return map -> {
            CameraPosition now = map.f();
            return new CameraPosition(position.target != null ? position.target : now.target,
                    position.zoom != -1 ? position.zoom : now.zoom,
                    position.tilt != -1 ? position.tilt : now.tilt,
                    position.bearing != -1 ? position.bearing : now.bearing,
                    position.padding != null ? position.padding : now.padding);
        };
    }

    /** ZoomUpdate: type 0 zooms in one level, 1 out one level, 2 by value, 3 to value. */
    public static final class c_2 implements a_2 {
        private final int type;
        private final double value;

        public c_2(int type, double value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public CameraPosition a(x map) {
            CameraPosition now = map.f();
            double zoom = type == 0 ? now.zoom + 1 : type == 1 ? now.zoom - 1 : type == 2 ? now.zoom + value : value;
            return new CameraPosition(now.target, zoom, now.tilt, now.bearing, now.padding);
        }
    }
}
