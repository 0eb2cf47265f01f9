// Stand-in for the Mapbox annotation plugin's LineManager (obfuscated name c.e.b.t.a.h): makes the
// lines of one map and keeps them, in the order made.
package c.e.b.t.a;

import c.e.b.q.g0;
import c.e.b.q.x;
import c.e.b.v.c.a_2;

import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final List<f_2> lines = new ArrayList<>();

    /** belowLayerId and geoJsonOptions shape the drawing only, so are not kept. */
    public h(MapView mapView, x map, g0 style, String belowLayerId, a_2 geoJsonOptions) {
    }

    /** create. */
    public f_2 a(i options) {
        f_2 line = options.build();
        lines.add(line);
        return line;
    }
}
