/*
 * Handles successful Volley string responses by logging the body through VolleyLog at debug level.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public final class ResponseLogger implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        // The %n format puts the body on its own line after the label.
        VolleyLog.d("Response:%n %s", response);
    }

}
