// Stand-in for Volley's DefaultRetryPolicy under its plain name: a c.a.b.d_2.
package com.android.volley;

public class DefaultRetryPolicy extends c.a.b.d_2 {
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    public DefaultRetryPolicy(int timeoutMs, int retries, float backoff) {
        super(timeoutMs, retries, backoff);
    }
}
