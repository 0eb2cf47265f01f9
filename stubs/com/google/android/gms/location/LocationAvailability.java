// Stand-in for Play services' LocationAvailability: only a type in the callback here; the stand-in
// client never reports availability.
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {
    }
}
