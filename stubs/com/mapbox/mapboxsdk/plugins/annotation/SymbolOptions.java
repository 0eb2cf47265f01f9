// Stand-in for the Mapbox annotation plugin's SymbolOptions: the position and look of a marker to
// make; unset (null) values are left out of its properties.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;

public class SymbolOptions {
    public boolean isDraggable;
    public Float symbolSortKey;
    public Float iconSize;
    /** The name of an image added to the style. */
    public String iconImage;
    public String iconAnchor;
    public Float iconOpacity;

    private LatLng position;

    public SymbolOptions withLatLng(LatLng latLng) {
        this.position = latLng;
        return this;
    }

    Symbol build() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("symbol-sort-key", symbolSortKey);
        jsonObject.addProperty("icon-size", iconSize);
        jsonObject.addProperty("icon-image", iconImage);
        jsonObject.addProperty("icon-anchor", iconAnchor);
        jsonObject.addProperty("icon-opacity", iconOpacity);
        for (String key : new ArrayList<>(jsonObject.keySet())) {
            if (jsonObject.get(key).isJsonNull()) {
                jsonObject.remove(key);
            }
        }
        return new Symbol(position, jsonObject, isDraggable);
    }
}
