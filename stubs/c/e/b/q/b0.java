// Stand-in for the Mapbox Maps SDK's OnMapReadyCallback (obfuscated name c.e.b.q.b0).
package c.e.b.q;

public interface b0 {
    /** onMapReady. */
    void d(x map);
}
