// Stand-in for Volley's ImageLoader (obfuscated name c.a.b.v.h): fetches an image over the request
// queue, decodes it on the queue's thread, keeps it in the given cache and hands it on the main looper.
package c.a.b.v;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import c.a.b.m;
import c.a.b.n;
import c.a.b.o;

public class h {
    /** The bitmap cache: a(url) gets, b(url, bitmap) puts. */
    public interface c_2 {
        Bitmap a(String url);

        void b(String url, Bitmap bitmap);
    }

    private final n queue;
    private final c_2 cache;

    public h(n queue, c_2 cache) {
        this.queue = queue;
        this.cache = cache;
    }

    /** Gives the bitmap for url to listener: at once when cached, else on the main looper once loaded. */
    public void a(final String url, final o.b_2<Bitmap> listener) {
        Bitmap cached = cache.a(url);
        if (cached != null) {
            listener.onResponse(cached);
            return;
        }
        queue.a(new m<Bitmap>(0, url, null) {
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
                cache.b(url, bitmap);
                listener.onResponse(bitmap);
            }
        });
    }
}
