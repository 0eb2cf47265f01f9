// Stand-in for the Mapbox annotation plugin's SymbolOptions (obfuscated name c.e.b.t.a.q): the
// position and look of a marker to make; unset (null) values are left out of its properties.
package c.e.b.t.a;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;

public class q {
    /** draggable. */
    public boolean a;
    /** symbol-sort-key. */
    public Float d;
    /** icon-size. */
    public Float e;
    /** icon-image: the name of an image added to the style. */
    public String f;
    /** icon-anchor. */
    public String g_2;
    /** icon-opacity. */
    public Float h;

    private LatLng position;

    /** withLatLng. */
    public q b(LatLng position) {
        this.position = position;
        return this;
    }

    n build() {
        JsonObject properties = new JsonObject();
        properties.addProperty("symbol-sort-key", d);
        properties.addProperty("icon-size", e);
        properties.addProperty("icon-image", f);
        properties.addProperty("icon-anchor", g_2);
        properties.addProperty("icon-opacity", h);
        for (String key : new ArrayList<>(properties.keySet())) {
            if (properties.get(key).isJsonNull()) {
                properties.remove(key);
            }
        }
        return new n(position, properties, a);
    }
}
