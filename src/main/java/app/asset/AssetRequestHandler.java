package app.asset;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

/**
 * RequestHandler for fetching asset image requests.
 */
public class AssetRequestHandler extends RequestHandler {

  public final Object lock = new Object();

  public final Context context;
  public AssetManager assetManager;

  public AssetRequestHandler(Context context) {
    this.context = context;
  }

  @Override
  public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
      && "android_asset".equals(uri.getPathSegments().get(0));
  }

  @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
    // Set up the asset manager.
    if (assetManager == null) {
      synchronized (lock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }
    // Now strip out the part we don't want, effectively subtracting "file:///android_asset/"
    String assetPath = data.uri.toString().substring(22);  // "file:///android_asset/".length() == 22
    // The path is relative to the assets root, for example "img/a.png".
    InputStream is = assetManager.open(assetPath);
    return new RequestHandler.Result(Okio.source(is), Picasso.LoadedFrom.DISK);
  }

}
