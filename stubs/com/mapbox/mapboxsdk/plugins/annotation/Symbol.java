// Stand-in for the Mapbox annotation plugin's Symbol: a marker made by the SymbolManager. Its drawn
// state is its position and its properties ("icon-size", "icon-image", "icon-anchor",
// "icon-opacity", "symbol-sort-key").
package com.mapbox.mapboxsdk.plugins.annotation;

import com.google.gson.JsonObject;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {
    private final JsonObject jsonObject;
    final LatLng position;
    final boolean draggable;

    Symbol(LatLng position, JsonObject jsonObject, boolean draggable) {
        this.position = position;
        this.jsonObject = jsonObject;
        this.draggable = draggable;
    }

    public Float getIconSize() {
        return jsonObject.get("icon-size").getAsFloat();
    }

    public void setIconSize(Float value) {
        jsonObject.addProperty("icon-size", value);
    }

    public String getIconImage() {
        return jsonObject.get("icon-image").getAsString();
    }
}
