// Stand-in for Volley's DefaultRetryPolicy (obfuscated name c.a.b.d_2): the timeout used for connect
// and read, how many more tries a timeout or I/O failure gets, and how the timeout grows per try.
package c.a.b;

public class d_2 {
    final int timeoutMs;
    final int retries;
    final float backoff;

    public d_2(int timeoutMs, int retries, float backoff) {
        this.timeoutMs = timeoutMs;
        this.retries = retries;
        this.backoff = backoff;
    }
}
