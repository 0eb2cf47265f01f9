// Stand-in for Volley's Request (obfuscated name c.a.b.m): method, URL, tag, retry policy, headers and
// body of one HTTP request; subclasses parse the answer and hand it to their listener.
package c.a.b;

import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class m<T> {
    final int method;
    final String url;
    private final o.a_2<? super VolleyError> errorListener;
    Object tag;
    d_2 retryPolicy = new d_2(2500, 1, 1f);

    /** method: 0 GET, 1 POST. */
    public m(int method, String url, o.a_2<? super VolleyError> errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** Kept as data only. */
    public m<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public m<?> setRetryPolicy(d_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Form fields of a POST body; null sends none. */
    protected Map<String, String> getParams() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The POST body: getParams() form-encoded, or null. */
    protected byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /** Turns a 2xx body into the answer; runs on the queue's thread. */
    protected abstract T parseResponse(byte[] data) throws Exception;

    /** Hands the answer to the listener; runs on the main looper. */
    protected abstract void deliverResponse(T response);

    void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
