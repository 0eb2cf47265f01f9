package com.bribera.tourguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.mapbox.geojson.BoundingBox;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.Arrays;
import java.util.List;

import geo.bounds.GeometryBounds;

import org.junit.Test;

/**
 * geo.bounds.GeometryBounds over the real mapbox-sdk-geojson types. Plain JUnit: it uses no Android
 * class. Bounds are {minLon, minLat, maxLon, maxLat}; the coordinates are chosen so that a swapped
 * longitude/latitude, a missed ring, line or member, or a min/max mix-up each change the result.
 */
public class GeometryBoundsTest {

    private static Point p(double lng, double lat) {
        return Point.fromLngLat(lng, lat);
    }

    private static void assertBounds(double[] expected, Geometry geometry) {
        assertArrayEquals(geometry.type(), expected, GeometryBounds.computeBounds(geometry), 1e-9);
    }

    @Test
    public void everyGeometryKindGivesTheBoundsOfAllItsPoints() {
        // boundsOfPoints: the extremes come from different points, none of them the first.
        List<Point> points = Arrays.asList(p(-83.5, 35.5), p(-84.0, 36.2), p(-83.1, 35.1));
        assertArrayEquals(new double[] {-84.0, 35.1, -83.1, 36.2},
                GeometryBounds.boundsOfPoints(points), 1e-9);

        assertBounds(new double[] {-83.9, 35.9, -83.9, 35.9}, p(-83.9, 35.9));
        assertBounds(new double[] {-84.0, 35.1, -83.1, 36.2}, MultiPoint.fromLngLats(points));
        assertBounds(new double[] {-84.0, 35.1, -83.1, 36.2}, LineString.fromLngLats(points));

        // Every line counts, not only the first.
        assertBounds(new double[] {-90.0, 30.0, -80.0, 40.0}, MultiLineString.fromLngLats(Arrays.asList(
                Arrays.asList(p(-85.0, 35.0), p(-84.0, 36.0)),
                Arrays.asList(p(-90.0, 30.0), p(-80.0, 40.0)))));

        // Outer ring and hole: the hole lies inside, so the outer ring decides.
        Polygon square = Polygon.fromLngLats(Arrays.asList(
                Arrays.asList(p(-10, -5), p(20, -5), p(20, 15), p(-10, 15), p(-10, -5)),
                Arrays.asList(p(0, 0), p(5, 0), p(5, 5), p(0, 0))));
        assertBounds(new double[] {-10, -5, 20, 15}, square);
        // Only the second ring reaches furthest: every ring is read.
        assertBounds(new double[] {-1, -1, 50, 60}, Polygon.fromLngLats(Arrays.asList(
                Arrays.asList(p(0, 0), p(1, 0), p(1, 1), p(0, 0)),
                Arrays.asList(p(-1, -1), p(50, -1), p(50, 60), p(-1, -1)))));

        Polygon far = Polygon.fromLngLats(Arrays.asList(
                Arrays.asList(p(100, 50), p(110, 50), p(110, 55), p(100, 50))));
        assertBounds(new double[] {-10, -5, 110, 55},
                MultiPolygon.fromPolygons(Arrays.asList(square, far)));

        // A collection joins its members' bounds, a nested collection included.
        GeometryCollection inner = GeometryCollection.fromGeometries(Arrays.<Geometry>asList(
                p(-120, 10), LineString.fromLngLats(Arrays.asList(p(-119, -20), p(-118, 12)))));
        assertBounds(new double[] {-120, -20, 110, 55}, GeometryCollection.fromGeometries(
                Arrays.<Geometry>asList(far, p(30, 0), inner)));
    }

    @Test
    public void unknownGeometryIsRejectedWithItsClass() {
        Geometry unknown = new Geometry() {
            @Override public String type() { return "Circle"; }
            @Override public BoundingBox bbox() { return null; }
            @Override public String toJson() { return "{}"; }
        };
        try {
            GeometryBounds.computeBounds(unknown);
            fail("an unknown geometry gave bounds");
        } catch (RuntimeException e) {
            assertEquals("Unknown geometry class: " + unknown.getClass(), e.getMessage());
        }
    }
}
