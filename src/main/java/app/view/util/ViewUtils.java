/*
 * Static helpers for views, grouped by job. One group turns HTML into linked spans, formats
 * distances for the device locale, and builds CSS and script snippets for web views. Another tints
 * drawables, draws map markers and converts drawables and bitmaps. A third stores data in
 * SharedPreferences files: "BribeRa" holds the uuid read by registerDevice and getUuid, and
 * "cachedTour", "favoritePlaces" and "tourPasscodes" each hold one kind of value. Device
 * registration and click tracking build URLs on AppConfig.baseUrl and queue them on
 * AppController's request queue. The shared mutable state is enforceMainThread, which must be set
 * before assertMainThread is first called.
 */
package app.view.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.listeners.AppConfig;
import app.installation.AppSettings;
import app.setup.BrowserLinkSpan;
import app.setup.DeviceRegisterErrorListener;
import app.setup.DeviceRegisterListener;
import app.setup.DeviceRegisterRequest;
import app.setup.DistanceUnits;
import app.setup.MeasurementSystem;
import app.listeners.ErrorLogger;
import app.listeners.ResponseLogger;
import app.view.exceptions.ThreadViolationException;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;
import com.bribera.tourguide.models.Tour;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ViewUtils {

    /**
     * @param context Context within which to perform operations
     * @param htmlView View in which to display HTML content
     * @param html HTML Content
     */
    public static void setHtmlText(Context context, TextView htmlView, String html) {
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        int length = spanned.length();
        // Spans are read from the builder, not from spanned, because the builder is the copy that
        // gets edited and then shown.
        URLSpan[] urlSpans = strBuilder.getSpans(0, length, URLSpan.class);
        for (URLSpan span : urlSpans) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            // The BrowserLinkSpan covers the same range with the same flags as the URLSpan it
            // replaces, so each link keeps its text and behaviour while its click handling
            // changes.
            strBuilder.setSpan(new BrowserLinkSpan(context, span), start, end, flags);
            strBuilder.removeSpan(span);
        }
        htmlView.setText(strBuilder);
        // Without LinkMovementMethod the TextView does not send taps to clickable spans, so the
        // links would not respond.
        htmlView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Compare values of two numeric strings, regardless of the way the value is represented (i.e. sigfigs)
     * @param previousNumber
     * @param newNumber
     * @return true if the previousNumber and the newNumber have the same value, during sigfig digit rounding, otherwise false
     */
    public static boolean isSameValue(String previousNumber, String newNumber) {
        double previousValue = Double.parseDouble(previousNumber);
        double valueValue = Double.parseDouble(newNumber);

        // Both values are rounded to ten decimals before comparing, so "1.50" and "1.5" match, and
        // so do values that differ only past the tenth decimal. Null or non-numeric strings throw
        // from parseDouble.
        return Double.compare(roundToTenDecimals(previousValue), roundToTenDecimals(valueValue)) == 0;
    }

    public static DistanceUnits formatDistance(float meters, boolean roundTo) {
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        String value;
        String unit;

        // US, LR and MM get the non-metric units
        String country = Locale.getDefault().getCountry();
        // The flag is true for every default-locale country except US, LR and MM.
        boolean metric = ("US".equals(country) || "LR".equals(country) || "MM".equals(country)
                ? MeasurementSystem.imperial : MeasurementSystem.metric) == MeasurementSystem.metric;

        if (metric) {
            // Exactly 1000 m is not above the threshold, so it stays in meters, formatted with the
            // locale's grouping.
            if (meters > 1000) {
                Double kilometers = meters / 1000.0;
                if (kilometers > 10) {
                    nf.setMaximumFractionDigits(0);
                } else if (kilometers > 5) {
                    nf.setMaximumFractionDigits(1);
                } else {
                    // With roundTo set, values up to 5 km snap to the nearest 0.1. For example,
                    // 2345 m gives 2.345 km, 23.45 rounds to 23, and 2.3 (with float noise)
                    // formats as "2.3" under the two-digit limit.
                    if (roundTo) {
                        kilometers = Math.round(kilometers / 0.1d) * 0.1d;
                    }
                    nf.setMaximumFractionDigits(2);
                }
                // The singular is used only when the rounded value is exactly 1.
                unit = (kilometers == 1 ? "kilometer" : "kilometers");
                // NumberFormat uses the default locale, so the decimal separator follows the
                // device, for example "2,3" in locales that use a comma.
                value = nf.format(kilometers);
            } else {
                unit = (meters == 1 ? "meter" : "meters");
                value = nf.format(meters);
            }
        } else {
            // Feet are rounded up to whole numbers, and above 1000 ft (about 305 m) the result
            // switches to miles. For example, 500 m gives 1641 ft, so miles are used: 0.3107,
            // which roundTo snaps to 0.3.
            Double feet = Math.ceil(meters * 3.28084);
            Double miles = meters * 0.000621371;
            if (feet > 1000) {
                if (miles > 20) {
                    nf.setMaximumFractionDigits(0);
                } else if (miles > 10) {
                    nf.setMaximumFractionDigits(1);
                } else {
                    if (roundTo) {
                        miles = Math.round(miles / 0.1d) * 0.1d;
                    }
                    nf.setMaximumFractionDigits(2);
                }
                unit = (miles == 1 ? "mile" : "miles");
                value = nf.format(miles);
            } else {
                unit = (feet == 1 ? "foot" : "feet");
                value = nf.format(feet);
            }
        }
        DistanceUnits result = new DistanceUnits();
        result.value = value;
        result.unit = unit;
        return result;
    }

    public static String buildWebViewStyle(Context context) {
        String style = "<style> \n";

        // If any step throws, style keeps whatever had been appended so far, and the closing tag
        // below is still added, so the result is always a closed style block.
        try {
            // Build styles
            style = "<style> \n@font-face { font-family: BribeRaPrimaryFont; src: url('file:///android_asset/" + AppSettings.primaryFont + "'); } \n";
            style += "@font-face { font-family: BribeRaSecondaryFont; src: url('file:///android_asset/" + AppSettings.secondaryFont + "'); } \n";
            style += "body { font-family: BribeRaSecondaryFont, Roboto, sans-serif; word-wrap: break-word; " +
                     "color: #" + Integer.toHexString(context.getColor(R.color.whitelabel_text_color) & 0x00ffffff) + "; } \n";
            style += "a { color: #" + Integer.toHexString(context.getColor(R.color.webview_link_color) & 0x00ffffff) + "; } \n";
            style += "h1, h2, h1 strong, h1 b, h2 strong, h2 b { color: #" + Integer.toHexString(context.getColor(R.color.whitelabel_secondary_color) & 0x00ffffff) + " !important; } \n";
            style += "h1, h2 { font-family: BribeRaPrimaryFont, Roboto, sans-serif; } \n";
            // The custom CSS is appended last, so its rules come after the built-in ones in the
            // cascade.
            style += AppSettings.customWebviewCss;
        } catch (Exception ex) {
            Log.e("WebViewUtil", ex.getMessage());
        }

        // Apply css
        style += "</style>";

        return style;
    }

    public static void registerDevice(Context context, Double latitude, Double longitude) {
        Log.v("InitialSetup", "Checking if device has been registered...");

        SharedPreferences prefs = context.getSharedPreferences("BribeRa", Context.MODE_PRIVATE);
        // -1 is the default when no uuid has been stored. getUuid reads the same file and key.
        Integer uuid = prefs.getInt("uuid", -1);

        Log.v("InitialSetup", "Preferences uuid value is " + uuid);

        // Any stored uuid of zero or more counts as registered, and then no request is sent.
        boolean deviceRegistered = (uuid > -1 ? true : false);

        Log.v("InitialSetup", "Device has been registered: " + (deviceRegistered ? "Yes" : "No"));

        if (!deviceRegistered) {
            String registerUrl = AppConfig.baseUrl + "/initial";
            // The request carries the location and posts to baseUrl + "/initial"; success and
            // failure go to the two listeners.
            DeviceRegisterRequest registerRequest = new DeviceRegisterRequest(Request.Method.POST, registerUrl, new DeviceRegisterListener(context), new DeviceRegisterErrorListener(), context, latitude, longitude);
            AppController.getInstance().addToRequestQueue(registerRequest);
        } else {
            Log.v("InitialSetup", "Device has already been registered... skipping registration");
        }
    }

    public static double roundToTenDecimals(double val) {
        // Going through Double.toString avoids the long binary expansion that new
        // BigDecimal(double) would keep. For example, 0.1 + 0.2, which is 0.30000000000000004,
        // becomes 0.3.
        return new BigDecimal(Double.toString(val)).setScale(10, RoundingMode.HALF_UP).doubleValue();
    }

    public static void setPressedTint(ImageView button, int tintColor) {
        //Define a color state list
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{},
        };
        // ColorStateList takes the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state.
        int[] colors = new int[]{
                tintColor,
                Color.TRANSPARENT
        };
        // Drawn atop the image, so the transparent default leaves it as it is.
        button.setImageTintMode(PorterDuff.Mode.SRC_ATOP);
        button.setImageTintList(new ColorStateList(states, colors));
    }

    public static void cacheTour(Context context, Tour tour) {
        // Open tour cache preferences
        SharedPreferences prefs = context.getSharedPreferences("cachedTour", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Convert tour to string
        String json = (new Gson()).toJson(tour);

        // Save tour to preferences
        editor.clear();
        // The editor was cleared first, so the file holds only the most recent tour under "tour".
        editor.putString("tour", json);
        editor.apply();
    }

    public static Tour loadCachedTour(Context context) {
        // Load preferences
        SharedPreferences prefs = context.getSharedPreferences("cachedTour", Context.MODE_PRIVATE);
        // When nothing is cached, the default "" goes to Gson, which returns null for empty input,
        // so callers must handle a null tour.
        String json = prefs.getString("tour", "");

        // Convert tour from JSON
        Tour tour = (new Gson()).fromJson(json, Tour.class);

        return tour;
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        // Passing a null tint returns the resource drawable untinted.
        return getTintedDrawable(context, drawableId, null);
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, Integer tintColor) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        if (drawable == null) {
            return null;
        }
        if (tintColor == null) {
            return drawable;
        }
        // mutate, so other drawables of the same resource keep their colour
        drawable.mutate().setTint(tintColor);
        return drawable;
    }

    public static void saveFavoritePlaces(Context context, List<Integer> ids) {
        SharedPreferences prefs = context.getSharedPreferences("favoritePlaces", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Ids are stored as a JSON array string such as "[1,2,3]". commit writes synchronously,
        // unlike the apply calls elsewhere in this class.
        editor.putString("ids", (new Gson()).toJson(ids));
        editor.commit();
    }

    public static BitmapDrawable createMarkerDrawable(Context context, int imageId, String labelText, int offsetY) {
        try {
            String markerFontFace = AppSettings.mapMarkerFont;
            float scale = context.getResources().getDisplayMetrics().density;

            // The cast requires a bitmap resource; any other drawable type throws and the catch
            // returns null.
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(imageId)).getBitmap();
            // Resource bitmaps are immutable, and a Canvas needs a mutable one, so the pixels are
            // copied into a mutable ARGB_8888 bitmap.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            // Build tint color for bitmap
            Paint paint = new Paint();
            paint.setColorFilter(new PorterDuffColorFilter(context.getColor(R.color.map_marker_color), PorterDuff.Mode.SRC_IN));
            Canvas canvas = new Canvas(bitmap);
            // Drawing the bitmap onto itself with an SRC_IN filter repaints every non-transparent
            // pixel in the marker colour while keeping its alpha.
            canvas.drawBitmap(bitmap, 0f, 0f, paint);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(context.getColor(R.color.map_marker_text_color));
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), markerFontFace));
            // offsetY sets the label's text size in dp; scale converts it to pixels.
            paint.setTextSize(offsetY * scale); // Text size

            Rect bounds = new Rect();
            paint.getTextBounds(labelText, 0, labelText.length(), bounds);
            // x and y are in dp-like units and are multiplied by scale when drawn. For example, a
            // 120x120 bitmap with 30x20 text bounds gives x = 15 and y = 23.
            int x = (bitmap.getWidth() - bounds.width()) / 6;
            int y = (bitmap.getHeight() + bounds.height()) / 6;

            // The horizontal factor comes from a string resource, so it must parse as a float or
            // the method returns null.
            float xMultiplier = Float.parseFloat(context.getString(R.string.map_marker_font_x_multiplier));

            canvas = new Canvas(bitmap);
            canvas.drawText(labelText, x * scale * xMultiplier, y * scale, paint);

            Resources res = context.getResources();

            return new BitmapDrawable(res, bitmap);
        } catch (Exception ex) {
            // Any failure, such as a missing font asset, a bad multiplier or a non-bitmap
            // drawable, yields null instead of a marker.
            return null;
        }
    }

    public static void shareTourText(Context context, String text, String googlePlaceId) {
        StringBuilder tweetText = new StringBuilder()     // Set tweet text
                .append(text)
                .append(" ")
                .append(AppConfig.twitterMention)
                .append(" ")
                .append(AppConfig.hashtag);

        // googlePlaceId must be non-null, because isEmpty is called on it whenever shareUrl is
        // set.
        if (AppSettings.shareUrl && !googlePlaceId.isEmpty()) {
            tweetText.append(" - ")
                    .append(googlePlaceId);
        }

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // trim removes the spaces left at the ends when, for example, the hashtag is empty.
        sendIntent.putExtra(Intent.EXTRA_TEXT, tweetText.toString().trim());
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public static void saveTourPasscode(Context context, Integer tourId, String passcode) {
        SharedPreferences prefs = context.getSharedPreferences("tourPasscodes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The tour id is stored as its decimal string, so each tour has one passcode and a new
        // save replaces the old one.
        editor.putString(String.valueOf(tourId), passcode);
        editor.apply();
    }

    public static void trackEmailClick(int routeId, int tourId, String email, Integer userId) {
        try {
            // The value is Base64-encoded so it travels as a single path segment; NO_WRAP keeps
            // the output free of line breaks. getBytes declares a checked encoding exception,
            // which is why the body sits in a try.
            String encodedEmail = Base64.encodeToString(email.getBytes("UTF-8"), Base64.NO_WRAP);

            // A null userId is written into the path as "null".
            String url = AppConfig.baseUrl + "/click/email/" + routeId + "/" + tourId + "/" + encodedEmail + "/" + userId;
            trackClick(url);
        } catch (Exception ex) {
            // Tracking failures are only logged and never reach the caller.
            Log.e("ClickTracking", "Unable to track click: " + ex.getMessage());
        }
    }

    public static void trackPhoneClick(int routeId, int tourId, String phone, Integer userId) {
        try {
            String encodedPhone = Base64.encodeToString(phone.getBytes("UTF-8"), Base64.NO_WRAP);

            String url = AppConfig.baseUrl + "/click/phone/" + routeId + "/" + tourId + "/" + encodedPhone + "/" + userId;
            trackClick(url);
        } catch (Exception ex) {
            Log.e("ClickTracking", "Unable to track click: " + ex.getMessage());
        }
    }

    public static void trackWebClick(int routeId, int tourId, String url, Integer userId) {
        try {
            String encodedUrl = Base64.encodeToString(url.getBytes("UTF-8"), Base64.NO_WRAP);

            String trackingUrl = AppConfig.baseUrl + "/click/web/" + routeId + "/" + tourId + "/" + encodedUrl + "/" + userId;
            trackClick(trackingUrl);
        } catch (Exception ex) {
            Log.e("ClickTracking", "Unable to track click: " + ex.getMessage());
        }
    }

    public static void trackClick(String url) {
        Log.v("ClickTracking", "Tracking click: " + url);
        // This StringRequest constructor issues a GET; the response and any error are handed to
        // the logging listeners.
        StringRequest trackingRequest = new StringRequest(url, new ResponseLogger(), new ErrorLogger());
        // The timeout and the retry count come from AppConfig, with Volley's default backoff
        // multiplier.
        trackingRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.timeoutMs,
                AppConfig.retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(trackingRequest);
    }

    public static void assertMainThread(String operation) {
        Boolean enforce = enforceMainThread;
        // A null flag means the field was never set, which is reported as a setup error rather
        // than being treated as false.
        if (enforce == null) {
            throw new IllegalStateException("ThreadUtils isn't correctly initialised");
        }

        // Looper.myLooper() is null on threads without a looper, which also differs from the main
        // looper and so throws when enforcement is on.
        if (enforce && Looper.myLooper() != Looper.getMainLooper()) {
            throw new ThreadViolationException(
                    String.format("%s interactions should happen on the UI thread.", operation)
            );
        }
    }

    public static double clamp(double value, double min, double max) {
        // If min is greater than max, min is returned. For example, clamp(5, 0, 3) gives 3 and
        // clamp(-1, 0, 3) gives 0.
        return Math.max(min, Math.min(max, value));
    }

    public static String colorToRgba(int color) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // Locale.US and the "#.###" pattern keep a dot as the separator and at most three
        // decimals, as CSS expects.
        format.applyPattern("#.###");

        // The arithmetic shift keeps the sign bit, so the & 0xff is needed. For example,
        // 0x80FF0000 gives alpha 128, so the opacity is 0.502 and the result is "rgba(255, 0, 0,
        // 0.502)".
        float opacity = ((color >> 24) & 0xff) / 255.f;
        String opacityString = format.format(opacity);

        return String.format(
                Locale.US,
                "rgba(%d, %d, %d, %s)",
                (color >> 16) & 0xff,
                (color >> 8) & 0xff,
                color & 0xff,
                opacityString
        );
    }

    /**
     * Compares two int values. Same as Integer.compare.
     *
     * @param a the first int to compare
     * @param b the second int to compare
     * @return the value {@code 0} if {@code a == b};
     * a value less than {@code 0} if {@code a < b}; and
     * a value greater than {@code 0} if {@code a > b}
     */
    public static int compareInts(int a, int b) {
        return a < b ? -1 : a == b ? 0 : 1;
    }

    public static float dpToPixels(float dp, Context context) {
        // One dp is one pixel at 160 dpi. For example, 480 dpi gives a factor of 3, so 16 dp
        // becomes 48 px.
        float pixels = dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);

        return pixels;
    }

    public static boolean parseBooleanString(String boolString) {
        // Matching ignores case; null and every other string, including "0", give false.
        if ("1".equalsIgnoreCase(boolString) ||
            "yes".equalsIgnoreCase(boolString) ||
            "true".equalsIgnoreCase(boolString) ||
            "on".equalsIgnoreCase(boolString)) {
            return true;
        }

        return false;
    }

    public static void appendEncodedLong(long numericValue, StringBuffer result) {
        long mask = 0x1fL;

        // notably absent, we do not shift the absolute value, rather we shift its
        // 2's complement, and inspect the sign.
        long shifted = numericValue << 1;
        // Negative values have their shifted bits inverted, so the sign ends up in the lowest bit.
        // For example, 1 becomes 2 and -1 becomes ~(-2), which is 1.
        if (numericValue < 0) {
            shifted = ~shifted;
        }

        // Each loop emits five bits, lowest first, with 0x20 set to mark that more chunks follow;
        // adding 63 moves the chunk into printable characters.
        while (shifted >= 0x20) {
            int lsb5 = (int) (shifted & mask);

            result.append(Character.toChars((int) (lsb5 | 0x20) + 63));

            shifted >>= 5;
        }

        // The last chunk has no continuation bit. For example, 20 gives shifted 40, which emits
        // 'g' for 8 | 32 and then '@' for 1. 1 alone emits 'A'.
        result.append(Character.toChars((int) (shifted) + 63));
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned, not a copy, so changes to it affect the
            // drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return null;
        }

        // A new drawable from the constant state is drawn, so setBounds below does not change the
        // bounds of the caller's drawable.
        final Drawable copy = constantState.newDrawable().mutate();

        // createBitmap rejects sizes that are not positive, so a drawable with no intrinsic size,
        // which reports -1, makes this throw.
        final Bitmap bitmap = Bitmap.createBitmap(copy.getIntrinsicWidth(), copy.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        copy.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        copy.draw(canvas);

        return bitmap;
    }

    public static Bitmap overlayBitmap(Bitmap bmp1, Bitmap bmp2, float left, float top) {
        // The result has bmp1's size and config; any part of bmp2 that falls outside it is
        // clipped.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, left, top, null);

        return bmOverlay;
    }

    public static boolean requiresBody(String method) {
        // Matching is case-sensitive: "get" is treated as needing a body.
        return !method.equals("GET") && !method.equals("HEAD");
    }

    public static boolean isWriteMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals("PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /** A web address as a Uri; one written without a scheme gets http://, as Linkify gives it. */
    public static Uri webUri(String link) {
        Uri uri = Uri.parse(link);
        return uri.getScheme() == null ? Uri.parse("http://" + link) : uri;
    }

    public static String toUrlString(HttpUrl url) {
        String baseUrl = url.newBuilder().query(null).fragment(null).build().toString();
        String query = url.encodedQuery();

        if (query != null) {
            baseUrl += "?" + query;
        }

        return baseUrl;
    }

    public static String buildEmbedStyle() {
        String style = "<style>iframe { border: 0; width: 100%; } ";

        style += "#bribera-audio-embed { width: 100%; background: #eeeeee; } ";
        // Percentage padding is measured against the width, so a zero height with 56.25% bottom
        // padding gives a 16:9 box. The container stays hidden until buildVideoScript shows it.
        style += "#bribera-video-container { position: relative; width: 100%; height: 0; padding-bottom: 56.25%; display: none; background: #eeeeee; } ";
        style += "#bribera-video-container iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%; } ";

        // Apply css
        style += "</style>";

        return style;
    }

    public static String buildVideoScript(String iframe) {
        // JSONObject.quote turns the iframe markup into a quoted, escaped string literal that can
        // go straight into the script.
        String script = "document.getElementById('bribera-video-embed').innerHTML = " + JSONObject.quote(iframe) + ";";
        // This element id matches the container styled in buildEmbedStyle, whose display: none
        // this line overrides.
        script += "document.getElementById('bribera-video-container').style.display = 'block';";

        return script;
    }

    public static Typeface loadTypeface(Context context, String font) {
        Typeface typeface = null;

        // Names containing "sans-serif", such as "sans-serif-medium", are loaded as system
        // families; any other name is read as an asset path, and a missing asset throws.
        if (font.contains("sans-serif")) {
            typeface = Typeface.create(font, Typeface.NORMAL);
        } else {
            typeface = Typeface.createFromAsset(context.getAssets(), font);
        }

        return typeface;
    }

    public static Spannable htmlToLinkedText(String html) {
        Spanned spannable = Html.fromHtml(html);
        // The URL spans from the HTML are collected before Linkify runs, because addLinks removes
        // existing URLSpans from the text it processes.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        Spannable result = new SpannableString(spannable);
        Linkify.addLinks(result, Linkify.ALL);
        for (URLSpan span : spans) {
            int end = spannable.getSpanEnd(span);
            int start = spannable.getSpanStart(span);
            // Putting the original anchors back after Linkify restores links whose target differs
            // from their visible text.
            result.setSpan(span, start, end, 0);
        }

        return result;
    }

    public static int getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("BribeRa", Context.MODE_PRIVATE);
        return prefs.getInt("uuid", -1);
    }

    /**
     * The field stays null until set, and assertMainThread throws while it is null; true turns on
     * the main-thread check.
     */
    public static Boolean enforceMainThread;
}
