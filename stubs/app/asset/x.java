// Stand-in for Picasso's RequestCreator (obfuscated name app.asset.x): hands on to
// com.squareup.picasso.RequestCreator.
package app.asset;

import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

public final class x {
    /** No fade-in when the image appears. */
    public boolean c_4;

    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    /** Loads the image into view and then tells callback. */
    public void a(ImageView view, final e_2 callback) {
        if (c_4) {
            creator.noFade();
        }
        creator.into(view, new Callback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError();
            }
        });
    }
}
