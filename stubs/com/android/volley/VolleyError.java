// Stand-in for Volley's VolleyError under its plain name: the error the queue creates. It is a
// c.a.b.t, so both kinds of error listener take it.
package com.android.volley;

import c.a.b.k;

public class VolleyError extends c.a.b.t {
    public VolleyError(k response, Throwable cause) {
        super(response, cause);
    }
}
