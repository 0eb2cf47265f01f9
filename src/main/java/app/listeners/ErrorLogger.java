/*
 * Handles failed Volley requests by logging the error's message through VolleyLog at error level.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

/**
 * Holds no state, so one instance can serve many requests.
 */
public final class ErrorLogger implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the error's message is logged.
        VolleyLog.e("Error: ", error.getMessage());
    }

}
