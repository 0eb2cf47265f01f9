// Stand-in for the Mapbox Maps SDK's CameraUpdate (obfuscated name c.e.b.k.a_2): a change of camera,
// made by c.e.b.k.b_2.
package c.e.b.k;

import c.e.b.q.x;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public interface a_2 {
    /** The camera of map after this update. */
    CameraPosition a(x map);
}
