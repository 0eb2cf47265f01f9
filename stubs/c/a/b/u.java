// Stand-in for Volley's VolleyLog (obfuscated name c.a.b.u): formatted log lines under the tag "Volley".
package c.a.b;

import android.util.Log;

import java.util.Locale;

public final class u {
    private u() {
    }

    /** Error line; format and args as String.format. */
    public static void c(String format, Object... args) {
        Log.e("Volley", String.format(Locale.US, format, args));
    }

    /** Debug line; format and args as String.format. */
    public static void d(String format, Object... args) {
        Log.d("Volley", String.format(Locale.US, format, args));
    }
}
