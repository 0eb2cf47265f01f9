// Stand-in for the Mapbox annotation plugin's SymbolManager (obfuscated name c.e.b.t.a.p): makes the
// markers of one map and keeps them, in the order made.
package c.e.b.t.a;

import c.e.b.q.g0;
import c.e.b.q.x;
import c.e.b.v.c.a_2;

import com.mapbox.mapboxsdk.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public class p {
    private final List<n> symbols = new ArrayList<>();
    private boolean iconAllowOverlap;
    private boolean textAllowOverlap;

    /** belowLayerId and geoJsonOptions shape the drawing only, so are not kept. */
    public p(MapView mapView, x map, g0 style, String belowLayerId, a_2 geoJsonOptions) {
    }

    /** setIconAllowOverlap. */
    public void l(boolean allow) {
        iconAllowOverlap = allow;
    }

    /** setTextAllowOverlap. */
    public void m(boolean allow) {
        textAllowOverlap = allow;
    }

    /** create. */
    public n a(q options) {
        n symbol = options.build();
        symbols.add(symbol);
        return symbol;
    }
}
