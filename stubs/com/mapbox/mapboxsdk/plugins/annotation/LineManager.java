// Stand-in for the Mapbox annotation plugin's LineManager: makes the lines of one map and keeps
// them, in the order made.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;

import java.util.ArrayList;
import java.util.List;

public class LineManager {
    private final List<Line> lines = new ArrayList<>();

    /** belowLayerId and geoJsonOptions shape the drawing only, so are not kept. */
    public LineManager(MapView mapView, MapboxMap mapboxMap, Style style, String belowLayerId,
                       GeoJsonOptions geoJsonOptions) {
    }

    public Line create(LineOptions options) {
        Line line = options.build();
        lines.add(line);
        return line;
    }
}
