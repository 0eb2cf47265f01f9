// Stand-in for Volley's ImageLoader: fetches an image over the request queue, decodes it on the
// queue's thread, keeps it in the given cache and hands it on the main looper.
package com.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.IOException;

public class ImageLoader {
    /** The bitmap cache. */
    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    private final RequestQueue queue;
    private final ImageCache cache;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Gives the bitmap for url to listener: at once when cached, else on the main looper once loaded. */
    public void get(final String url, final Response.Listener<Bitmap> listener) {
        Bitmap cached = cache.getBitmap(url);
        if (cached != null) {
            listener.onResponse(cached);
            return;
        }
        queue.add(new Request<Bitmap>(Request.Method.GET, url, null) {
            @Override
            protected Bitmap parseResponse(byte[] data) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    throw new IOException("Not an image: " + url);
                }
                return bitmap;
            }

            @Override
            protected void deliverResponse(Bitmap bitmap) {
                cache.putBitmap(url, bitmap);
                listener.onResponse(bitmap);
            }
        });
    }
}
