// Stand-in for Volley's DefaultRetryPolicy: the timeout used for connect and read, how many more tries
// a timeout or I/O failure gets, and how the timeout grows per try.
package com.android.volley;

public class DefaultRetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1f;

    final int timeoutMs;
    final int retries;
    final float backoff;

    public DefaultRetryPolicy(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
        this.backoff = backoff;
    }
}
