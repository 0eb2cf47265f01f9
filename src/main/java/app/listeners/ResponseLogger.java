package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyLog;

public final class ResponseLogger implements Response.Listener {

    @Override
    public void onResponse(Object response) {
        // The response must be a String or the cast throws.
        VolleyLog.d("Response:%n %s", (String) response);
    }

}
