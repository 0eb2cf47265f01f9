// Stand-in for Volley's NetworkImageView: an ImageView that shows the image at a URL through the
// ImageLoader. A late answer for a URL the view no longer shows is dropped.
package com.android.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {
    private String url;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(final String url, ImageLoader imageLoader) {
        this.url = url;
        setImageBitmap(null);
        if (url == null || url.isEmpty()) {
            return;
        }
        imageLoader.get(url, bitmap -> {
            if (url.equals(this.url)) {
                setImageBitmap(bitmap);
            }
        });
    }
}
