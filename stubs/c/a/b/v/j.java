// Stand-in for Volley's JsonObjectRequest (obfuscated name c.a.b.v.j): sends an optional JSON body and
// delivers the answer as an org.json.JSONObject.
package c.a.b.v;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import c.a.b.m;
import c.a.b.o;

public class j extends m<JSONObject> {
    private final String body;
    private final o.b_2<JSONObject> listener;

    public j(int method, String url, String body, o.b_2<JSONObject> listener, o.a_2<? super VolleyError> errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(byte[] data) throws Exception {
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
