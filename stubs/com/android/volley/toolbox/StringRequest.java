// Stand-in for Volley's StringRequest: the answer body as a UTF-8 String. Takes the c.a.b.o
// listener types, which Response.Listener<String> and Response.ErrorListener extend.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import c.a.b.o;

public class StringRequest extends Request<String> {
    private final o.b_2<String> listener;

    public StringRequest(int method, String url, o.b_2<String> listener, o.a_2<? super VolleyError> errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** A GET. */
    public StringRequest(String url, o.b_2<String> listener, o.a_2<? super VolleyError> errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
