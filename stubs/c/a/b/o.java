// Stand-in for Volley's Response (obfuscated name c.a.b.o): the listener types a request reports to.
// com.android.volley.Response.Listener / ErrorListener extend these, so both names are one family.
package c.a.b;

public final class o {
    private o() {
    }

    /** Success listener: receives the parsed answer on the main looper. */
    public interface b_2<T> {
        void onResponse(T response);
    }

    /** Error listener: receives the failure on the main looper (always a VolleyError at run time). */
    public interface a_2<E extends t> {
        void onErrorResponse(E error);
    }
}
