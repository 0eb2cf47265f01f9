// Stand-in for Volley's Response under its plain name: its listeners are the c.a.b.o ones, so a
// Listener or ErrorListener goes wherever a c.a.b.o.b_2 or c.a.b.o.a_2 is taken.
package com.android.volley;

import c.a.b.o;

public final class Response {
    private Response() {
    }

    public interface Listener<T> extends o.b_2<T> {
    }

    public interface ErrorListener extends o.a_2<VolleyError> {
    }
}
