// Stand-in for Volley's RequestQueue: runs each request over HttpURLConnection on a background thread
// and delivers the outcome on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final ExecutorService NETWORK = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    /** Starts the request. */
    public <T> Request<T> add(final Request<T> request) {
        NETWORK.execute(() -> perform(request));
        return request;
    }

    private static <T> void perform(final Request<T> request) {
        int timeout = request.retryPolicy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            final NetworkResponse response;
            try {
                response = fetch(request, timeout);
            } catch (IOException e) {
                if (attempt < request.retryPolicy.retries) {
                    timeout += (int) (timeout * request.retryPolicy.backoff);
                    continue;
                }
                postError(request, new VolleyError(null, e));
                return;
            } catch (RuntimeException e) {
                postError(request, new VolleyError(null, e));
                return;
            }
            if (response.statusCode < 200 || response.statusCode > 299) {
                postError(request, new VolleyError(response, null));
                return;
            }
            final T result;
            try {
                result = request.parseResponse(response.data);
            } catch (Exception e) {
                postError(request, new VolleyError(response, e));
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> request.deliverResponse(result));
            return;
        }
    }

    private static void postError(final Request<?> request, final VolleyError error) {
        new Handler(Looper.getMainLooper()).post(() -> request.deliverError(error));
    }

    private static NetworkResponse fetch(Request<?> request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.method == Request.Method.POST) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return new NetworkResponse(status, new byte[0]);
            }
            try (InputStream body = in) {
                return new NetworkResponse(status, body.readAllBytes());
            }
        } finally {
            connection.disconnect();
        }
    }
}
