// Stand-in for the Mapbox annotation plugin's Line (obfuscated name c.e.b.t.a.f_2): a line made by
// the line manager c.e.b.t.a.h. Its drawn state is its points and its properties ("line-join",
// "line-opacity", "line-color", "line-width").
package c.e.b.t.a;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class f_2 {
    public final JsonObject properties;
    final List<LatLng> latLngs;

    f_2(List<LatLng> latLngs, JsonObject properties) {
        this.latLngs = latLngs;
        this.properties = properties;
    }
}
