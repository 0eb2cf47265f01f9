// Stand-in for Volley's Volley helper: newRequestQueue.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public final class Volley {
    private Volley() {
    }

    /** A new request queue. */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
