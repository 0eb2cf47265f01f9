// Stand-in for the Mapbox annotation plugin's Line: a line made by the LineManager. Its drawn state
// is its points and its properties ("line-join", "line-opacity", "line-color", "line-width").
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Line {
    private final JsonObject jsonObject;
    final List<LatLng> latLngs;

    Line(List<LatLng> latLngs, JsonObject jsonObject) {
        this.latLngs = latLngs;
        this.jsonObject = jsonObject;
    }

    public Float getLineOpacity() {
        return jsonObject.get("line-opacity").getAsFloat();
    }

    public void setLineOpacity(Float value) {
        jsonObject.addProperty("line-opacity", value);
    }
}
