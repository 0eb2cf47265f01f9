// Stand-in for Volley's Request under its plain name: a c.a.b.m, with the method codes.
package com.android.volley;

import c.a.b.m;
import c.a.b.o;

public abstract class Request<T> extends m<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public Request(int method, String url, o.a_2<? super VolleyError> errorListener) {
        super(method, url, errorListener);
    }
}
