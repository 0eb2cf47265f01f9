// Stand-in for Volley's NetworkResponse: the raw answer of one HTTP exchange.
package com.android.volley;

public final class NetworkResponse {
    /** The body bytes (never null; empty when the server sent none). */
    public final byte[] data;
    public final int statusCode;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
