// Stand-in for the Mapbox annotation plugin's LineOptions: the points and look of a line to make;
// unset (null) values are left out of the line's properties.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class LineOptions {
    public String lineJoin;
    public Float lineOpacity;
    public String lineColor;
    public Float lineWidth;

    private List<LatLng> latLngs = new ArrayList<>();

    /** A copy of the points. */
    public LineOptions withLatLngs(List<LatLng> latLngs) {
        this.latLngs = new ArrayList<>(latLngs);
        return this;
    }

    Line build() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("line-join", lineJoin);
        jsonObject.addProperty("line-opacity", lineOpacity);
        jsonObject.addProperty("line-color", lineColor);
        jsonObject.addProperty("line-width", lineWidth);
        for (String key : new ArrayList<>(jsonObject.keySet())) {
            if (jsonObject.get(key).isJsonNull()) {
                jsonObject.remove(key);
            }
        }
        return new Line(new ArrayList<>(latLngs), jsonObject);
    }
}
