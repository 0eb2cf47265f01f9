/*
 * Volley success listener that logs the response body and ignores the activity.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.bribera.tourguide.PlaceActivity;

/**
 * Logs response
 */
public class PlaceResponseLogger implements Response.Listener<String> {
    public PlaceResponseLogger(final PlaceActivity placeActivity) {}

    @Override
    public void onResponse(final String response) {
        // VolleyLog.d formats with String.format, %n giving a line break, and writes only when
        // Volley debug logging is on.
        VolleyLog.d("Response:%n %s", response);
    }
}
