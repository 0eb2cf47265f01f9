// Stand-in for Play services' LocationCallback (obfuscated name c.d.a.a.f.b_2).
package c.d.a.a.f;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public abstract class b_2 {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
