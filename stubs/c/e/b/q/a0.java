// Stand-in for the Mapbox Maps SDK's NativeMap interface (obfuscated name c.e.b.q.a0), the type of
// MapView.e; com.mapbox.mapboxsdk.maps.NativeMapView implements it.
package c.e.b.q;

public interface a0 {
}
