// Stand-in for Volley's NetworkResponse (obfuscated name c.a.b.k): the raw answer of one HTTP exchange.
package c.a.b;

public final class k {
    /** The body bytes (never null; empty when the server sent none). */
    public final byte[] a;
    /** The HTTP status code. */
    public final int b;

    public k(int status, byte[] data) {
        this.b = status;
        this.a = data;
    }
}
