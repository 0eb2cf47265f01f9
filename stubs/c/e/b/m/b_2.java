// Stand-in for the Mapbox Maps SDK's InvalidLatLngBoundsException (obfuscated name c.e.b.m.b_2):
// bounds need at least two points. The app's own bounds building throws it.
package c.e.b.m;

public class b_2 extends RuntimeException {
    public b_2(int latLngsListSize) {
        super("Cannot create a LatLngBounds from " + latLngsListSize + " items");
    }
}
