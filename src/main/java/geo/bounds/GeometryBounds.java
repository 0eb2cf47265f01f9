/*
 * Computes an axis-aligned bounding box, ordered minLon, minLat, maxLon, maxLat, for a Mapbox
 * GeoJSON geometry. computeBounds flattens each supported geometry type into a list of points and
 * passes it to boundsOfPoints, which scans for the extremes. Geometry collections recurse into
 * each child and reduce it to its four box corners before the final scan. Any other type throws a
 * RuntimeException.
 */
package geo.bounds;

import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.GeometryCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.MultiLineString;
import com.mapbox.geojson.MultiPoint;
import com.mapbox.geojson.MultiPolygon;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;

import java.util.ArrayList;
import java.util.List;

/**
 * Computes the bounds of a Geometry.
 */
public final class GeometryBounds
{
    /**
     * Goes through every type of geometry and computes the min/max longitudes/latitudes
     * @param geometry Geometry for which to get the bounds
     * @return The tuple with minLon, minLat, maxLon, maxLat
     */
    public static double[] computeBounds(Geometry geometry)
    {
        // Every branch builds a fresh list, so nothing carries over between calls.
        List<Point> points;

        if (geometry instanceof Point)
        {
            final Point asPoint = (Point) geometry;
            points = new ArrayList<>();
            points.add(asPoint);

            // A single point gives a zero-size box, so (10, 20) becomes 10, 20, 10, 20.
            return boundsOfPoints(points);
        }
        else if (geometry instanceof MultiPoint)
        {
            final MultiPoint asMultiPoint = (MultiPoint) geometry;
            points = new ArrayList<>();
            points.addAll(asMultiPoint.coordinates());

            return boundsOfPoints(points);
        }
        else if (geometry instanceof LineString)
        {
            final LineString asLineString = (LineString) geometry;
            points = new ArrayList<>();
            points.addAll(asLineString.coordinates());

            return boundsOfPoints(points);
        }
        else if (geometry instanceof MultiLineString)
        {
            final MultiLineString asMultiLineString = (MultiLineString) geometry;
            points = new ArrayList<>();
            for (int i = 0; i < asMultiLineString.coordinates().size(); i++)
            {
                // The coordinates of every line are appended, so the box spans all the lines
                // together.
                points.addAll(asMultiLineString.coordinates().get(i));
            }

            return boundsOfPoints(points);
        }
        else if (geometry instanceof Polygon)
        {
            final Polygon asPolygon = (Polygon) geometry;
            points = new ArrayList<>();
            // Every ring is included, holes too. In a valid polygon the holes lie inside the outer
            // ring, so they never widen the box.
            for (int i = 0; i < asPolygon.coordinates().size(); i++)
            {
                // The "- 0" leaves the bound unchanged, so every position is added, including the
                // closing one that repeats the first. That repeat cannot change a min or max.
                for (int j = 0; j < asPolygon.coordinates().get(i).size() - 0; j++)
                {
                    points.add(asPolygon.coordinates().get(i).get(j));
                }
            }

            return boundsOfPoints(points);
        }
        else if (geometry instanceof MultiPolygon)
        {
            final MultiPolygon asMultiPolygon = (MultiPolygon) geometry;
            points = new ArrayList<>();
            for (int i = 0; i < asMultiPolygon.coordinates().size(); i++)
            {
                for (int j = 0; j < asMultiPolygon.coordinates().get(i).size(); j++)
                {
                    // Same as the polygon case: each position of each ring of each polygon is
                    // added, and repeated closing positions do not affect the result.
                    for (int k = 0; k < asMultiPolygon.coordinates().get(i).get(j).size() - 0; k++)
                    {
                        points.add(asMultiPolygon.coordinates().get(i).get(j).get(k));
                    }
                }
            }

            return boundsOfPoints(points);
        }
        else if (geometry instanceof GeometryCollection)
        {
            final GeometryCollection asGeometryCollection = (GeometryCollection) geometry;
            double[] bounds;

            points = new ArrayList<>();
            // Reducing each child to its box corners keeps the overall extremes. For example, a
            // child box 0, 0, 1, 1 and a point (5, 2) together give 0, 0, 5, 2.
            for (Geometry geometry1: asGeometryCollection.geometries())
            {
                // A nested collection recurses again, and its result is already a box.
                bounds = computeBounds(geometry1);
                points.add(Point.fromLngLat(bounds[0], bounds[1]));
                points.add(Point.fromLngLat(bounds[2], bounds[1]));
                points.add(Point.fromLngLat(bounds[2], bounds[3]));
                points.add(Point.fromLngLat(bounds[0], bounds[3]));
            }

            final MultiPoint multiPoint = MultiPoint.fromLngLats(points);

            points = new ArrayList<>();
            points.addAll(multiPoint.coordinates());

            return boundsOfPoints(points);
        }

        // Reached for any other Geometry subtype. A null geometry also ends here and fails with a
        // NullPointerException from getClass.
        throw new RuntimeException("Unknown geometry class: " +
            geometry.getClass());
    }

    /**
     * Grabs the minimum and maximum longitude and latitude values to return an array.
     * @param points Points for which to calculate the bounds
     * @return Min/max Lat/Lon values
     */
    public static double[] boundsOfPoints(List<Point> points)
    {
        // The mins start at positive infinity and the maxes at negative infinity, so the first
        // point sets all four values. An empty list returns these values unchanged.
        final double[] result = {
            Double.POSITIVE_INFINITY,
            Double.POSITIVE_INFINITY,
            Double.NEGATIVE_INFINITY,
            Double.NEGATIVE_INFINITY
        };

        for (Point point: points)
        {
            // Each coordinate is checked on its own, so a min and a max can come from different
            // points. For example, (3, 1) and (-2, 4) give -2, 1, 3, 4. Longitudes are plain
            // numbers, so points at 179 and -179 give a box from -179 to 179.
            if (result[0] > point.longitude())
            {
                result[0] = point.longitude();
            }

            if (result[1] > point.latitude())
            {
                result[1] = point.latitude();
            }

            if (result[2] < point.longitude())
            {
                result[2] = point.longitude();
            }

            if (result[3] < point.latitude())
            {
                result[3] = point.latitude();
            }
        }

        return result;
    }
}
