// Stand-in for the Mapbox Maps SDK's UiSettings: which gestures the map takes. The stand-in handles
// no touches, so these are kept as data only.
package com.mapbox.mapboxsdk.maps;

public class UiSettings {
    public boolean rotateGesturesEnabled = true;
    public boolean tiltGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean doubleTapGesturesEnabled = true;
    public boolean quickZoomGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = tiltGesturesEnabled = zoomGesturesEnabled = scrollGesturesEnabled
                = doubleTapGesturesEnabled = quickZoomGesturesEnabled = enabled;
    }
}
