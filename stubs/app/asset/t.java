// Stand-in for Picasso (obfuscated name app.asset.t): the app's one com.squareup.picasso.Picasso,
// built on first use with the app's AssetRequestHandler registered.
package app.asset;

import android.content.Context;

import com.bribera.tourguide.AppController;
import com.squareup.picasso.Picasso;

public final class t {
    private static t instance;

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The app's Picasso. */
    public static synchronized t d() {
        if (instance == null) {
            Context context = AppController.getInstance();
            instance = new t(new Picasso.Builder(context)
                    .addRequestHandler(new AssetRequestHandler(context))
                    .build());
        }
        return instance;
    }

    /** A request for the image at path (a URL, or file:///android_asset/...). */
    public x e(String path) {
        return new x(picasso.load(path));
    }
}
