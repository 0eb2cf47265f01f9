// Stand-in for Volley's Volley helper (obfuscated name b.t.a_2): newRequestQueue.
package b.t;

import android.content.Context;

import c.a.b.n;

public final class a_2 {
    private a_2() {
    }

    /** A new request queue. */
    public static n J(Context context) {
        return new n();
    }
}
