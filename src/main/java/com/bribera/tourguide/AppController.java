/*
 * Holds process-wide shared state for the app. The static instance is set in onCreate, and a
 * Picasso singleton with an asset request handler is installed once. Each getter builds its value
 * on the first call and caches it in a public field, so later calls get the same object. The
 * cached values are a Volley request queue and image loader, the default display, the screen width
 * and the favorite place ids read from shared preferences.
 */
package com.bribera.tourguide;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.provider.Settings;
import android.util.LruCache;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import app.setup.IntegerListType;
import app.asset.AssetRequestHandler;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

    public List<Integer> favoriteIds;

    public WindowManager windowManager;
    public Display display;

    public Location lastLocation;
    public int screenWidth;

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    public static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        if (instance == null) { // the process's first Application builds its one Picasso
            // Picasso allows only one singleton per process, and it must be set before any
            // Picasso.get() call, which would otherwise build a default instance without the asset
            // handler.
            Picasso.setSingletonInstance(new Picasso.Builder(this).addRequestHandler(new AssetRequestHandler(this)).build());
        }
        instance = this;
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Creates the request queue if addToRequestQueue has not already done so, so both share one
     * queue. LruCache's default sizeOf counts each entry as 1, so the cache holds at most 10
     * bitmaps and evicts the least recently used on the eleventh.
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
                public final LruCache<String, Bitmap> cache = new LruCache<>(10);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            };
            imageLoader = new ImageLoader(this.requestQueue, imageCache);
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // A shared tag lets RequestQueue.cancelAll(TAG) cancel every request added here at once.
        req.setTag(TAG);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(req);
    }

    public Display getDefaultDisplay() {
        if (display == null) {
            if (windowManager == null) {
                windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            display = windowManager.getDefaultDisplay();
        }
        return display;
    }

    /**
     * The context is only used on the first call. Later calls return the cached list, so edits to
     * the stored preference are not re-read, while changes made to the returned list are seen by
     * every caller.
     */
    public List<Integer> getFavoriteIds(Context context) {
        if (favoriteIds == null) {
            SharedPreferences sp = context.getSharedPreferences("favoritePlaces", Context.MODE_PRIVATE);
            String json = sp.getString("ids", "");
            Gson gson = new Gson();
            Type type = new IntegerListType().getType();
            favoriteIds = gson.fromJson(json, type);
            // A missing or empty stored value gives no list from Gson, so an empty list is used
            // instead.
            if (favoriteIds == null) {
                favoriteIds = new ArrayList<>();
            }
        }
        return favoriteIds;
    }

    public int getScreenWidth() {
        // Zero means not yet measured. The width is in pixels, and the first measured value is
        // kept for later calls.
        if (screenWidth <= 0) {
            Display display = getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }

        return screenWidth;
    }

    public boolean isFavorite(Context context, Integer placeId) {
        List<Integer> favoriteIds = getFavoriteIds(context);
        // contains compares with equals, so a boxed id matches a stored id of the same value.
        if (favoriteIds.contains(placeId)) {
            return true;
        }
        return false;
    }

    public static boolean isLocationEnabled(Context context) {
        boolean isEnabled = false;
        try {
            // Any mode other than OFF counts as enabled. If the setting is missing, the exception
            // is caught and the method returns false.
            int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            isEnabled = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return isEnabled;
    }
}
