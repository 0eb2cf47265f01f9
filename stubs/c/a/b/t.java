// Stand-in for Volley's VolleyError (obfuscated name c.a.b.t): a failed request, with the server's
// answer when there was one. com.android.volley.VolleyError is the class the queue creates.
package c.a.b;

public class t extends Exception {
    /** The server's answer (status and body), or null when none arrived (timeout, no connection). */
    public final k a;

    protected t(k response, Throwable cause) {
        super(cause != null ? cause.toString() : "HTTP " + response.b, cause);
        this.a = response;
    }
}
