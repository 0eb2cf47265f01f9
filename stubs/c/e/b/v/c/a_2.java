// Stand-in for the Mapbox Maps SDK's GeoJsonOptions (obfuscated name c.e.b.v.c.a_2): options of the
// GeoJSON source an annotation manager draws from. Nothing is drawn, so kept as data only.
package c.e.b.v.c;

public class a_2 {
    private Float tolerance;

    /** withTolerance: how much lines are simplified. */
    public a_2 a(float tolerance) {
        this.tolerance = tolerance;
        return this;
    }
}
