/*
 * Volley error listener for place requests that only writes to VolleyLog; the activity passed in
 * is not kept, so the screen is left unchanged.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.bribera.tourguide.PlaceActivity;

/**
 * Logs error
 */
public class PlaceErrorLogger implements Response.ErrorListener {
    public PlaceErrorLogger(final PlaceActivity placeActivity) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        VolleyLog.e("Error: ", error.getMessage());
    }
}
