// Stand-in for the Mapbox annotation plugin's LineOptions (obfuscated name c.e.b.t.a.i): the points
// and look of a line to make; unset (null) values are left out of the line's properties.
package c.e.b.t.a;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class i {
    /** line-join. */
    public String b;
    /** line-opacity. */
    public Float c;
    /** line-color. */
    public String d;
    /** line-width. */
    public Float e;

    private List<LatLng> latLngs = new ArrayList<>();

    /** withLatLngs: a copy of the points. */
    public i b(List<LatLng> latLngs) {
        this.latLngs = new ArrayList<>(latLngs);
        return this;
    }

    f_2 build() {
        JsonObject properties = new JsonObject();
        properties.addProperty("line-join", b);
        properties.addProperty("line-opacity", c);
        properties.addProperty("line-color", d);
        properties.addProperty("line-width", e);
        for (String key : new ArrayList<>(properties.keySet())) {
            if (properties.get(key).isJsonNull()) {
                properties.remove(key);
            }
        }
        return new f_2(new ArrayList<>(latLngs), properties);
    }
}
