// Stand-in for the Mapbox Maps SDK's UiSettings (obfuscated name c.e.b.q.j0): which gestures the map
// takes. The stand-in handles no touches, so these are kept as data only.
package c.e.b.q;

public class j0 {
    public boolean k = true;
    public boolean l = true;
    public boolean m = true;
    public boolean n = true;
    public boolean p = true;
    public boolean q = true;

    /** setAllGesturesEnabled. */
    public void h(boolean enabled) {
        k = l = m = n = p = q = enabled;
    }
}
