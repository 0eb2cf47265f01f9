// Stand-in for Volley's VolleyError: a failed request, with the server's answer when there was one.
package com.android.volley;

public class VolleyError extends Exception {
    /** The server's answer (status and body), or null when none arrived (timeout, no connection). */
    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response, Throwable cause) {
        super(cause != null ? cause.toString() : "HTTP " + response.statusCode, cause);
        this.networkResponse = response;
    }
}
