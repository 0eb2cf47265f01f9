// Stand-in for the Mapbox Maps SDK's Style: the style URL a map was given and the images added to
// it by name.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public class Style {
    private final String url;
    private final Map<String, Bitmap> images = new HashMap<>();

    public Style(String url) {
        this.url = url;
    }

    /** name replaces any image already under it. */
    public void addImage(String name, BitmapDrawable image) {
        images.put(name, image.getBitmap());
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
