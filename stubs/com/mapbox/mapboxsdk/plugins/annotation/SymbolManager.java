// Stand-in for the Mapbox annotation plugin's SymbolManager: makes the markers of one map and keeps
// them, in the order made.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private final List<Symbol> symbols = new ArrayList<>();
    private boolean iconAllowOverlap;
    private boolean textAllowOverlap;

    /** belowLayerId and geoJsonOptions shape the drawing only, so are not kept. */
    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId,
                         GeoJsonOptions geoJsonOptions) {
    }

    public void setIconAllowOverlap(boolean value) {
        iconAllowOverlap = value;
    }

    public void setTextAllowOverlap(boolean value) {
        textAllowOverlap = value;
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = options.build();
        symbols.add(symbol);
        return symbol;
    }
}
