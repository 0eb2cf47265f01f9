// Stand-in for Volley's Response: the listener types a request reports to.
package com.android.volley;

public final class Response {
    private Response() {
    }

    /** Success listener: receives the parsed answer on the main looper. */
    public interface Listener<T> {
        void onResponse(T response);
    }

    /** Error listener: receives the failure on the main looper. */
    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
