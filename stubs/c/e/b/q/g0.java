// Stand-in for the Mapbox Maps SDK's Style (obfuscated name c.e.b.q.g0): the style URL a map was
// given and the images added to it by name.
package c.e.b.q;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public class g0 {
    private final String url;
    private final Map<String, Bitmap> images = new HashMap<>();

    public g0(String url) {
        this.url = url;
    }

    /** addImage: name replaces any image already under it. */
    public void b(String name, BitmapDrawable image) {
        images.put(name, image.getBitmap());
    }

    /** OnStyleLoaded. */
    public interface c_2 {
        void a(g0 style);
    }
}
