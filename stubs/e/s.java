// Stand-in for OkHttp's HttpUrl (obfuscated name e.s): hands on to the served okhttp3.HttpUrl.
package e;

import okhttp3.HttpUrl;

public class s {
    private final HttpUrl url;

    /** Parses an http or https URL; IllegalArgumentException when it is not one. */
    public s(String url) {
        this.url = HttpUrl.parse(url);
        if (this.url == null) {
            throw new IllegalArgumentException("Not an http(s) URL: " + url);
        }
    }

    /** The URL without its query (or fragment). */
    public String e() {
        return url.newBuilder().query(null).fragment(null).build().toString();
    }

    /** The encoded query, or null when there is none. */
    public String g() {
        return url.encodedQuery();
    }
}
