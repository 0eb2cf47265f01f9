// Stand-in for the Mapbox annotation plugin's Symbol (obfuscated name c.e.b.t.a.n): a marker made by
// the symbol manager c.e.b.t.a.p. Its drawn state is its position and its properties ("icon-size",
// "icon-image", "icon-anchor", "icon-opacity", "symbol-sort-key").
package c.e.b.t.a;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class n {
    public final JsonObject properties;
    final LatLng position;
    final boolean draggable;

    n(LatLng position, JsonObject properties, boolean draggable) {
        this.position = position;
        this.properties = properties;
        this.draggable = draggable;
    }
}
