// Stand-in for Play services' FusedLocationProviderClient (obfuscated name c.d.a.a.f.a_2): a bridge to
// the framework LocationManager (GPS and network providers for high accuracy, else network only).
package c.d.a.a.f;

import android.app.Activity;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    private final LocationManager manager;
    private final Map<b_2, LocationListener> listeners = new HashMap<>();

    public a_2(Activity activity) {
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests updates for callback on looper (the main looper when null). Needs location permission. */
    public void f(LocationRequest request, final b_2 callback, Looper looper) {
        e(callback);
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        List<String> providers = manager.getAllProviders();
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            boolean wanted = provider.equals(LocationManager.NETWORK_PROVIDER)
                    || request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
            if (wanted && providers.contains(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, listener,
                        looper != null ? looper : Looper.getMainLooper());
            }
        }
    }

    /** Removes the updates of callback. */
    public void e(b_2 callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }
}
