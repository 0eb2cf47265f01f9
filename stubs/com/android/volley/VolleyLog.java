// Stand-in for Volley's VolleyLog: formatted log lines under the tag "Volley".
package com.android.volley;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
    private VolleyLog() {
    }

    /** Error line; format and args as String.format. */
    public static void e(String format, Object... args) {
        Log.e("Volley", String.format(Locale.US, format, args));
    }

    /** Debug line; format and args as String.format. */
    public static void d(String format, Object... args) {
        Log.d("Volley", String.format(Locale.US, format, args));
    }
}
