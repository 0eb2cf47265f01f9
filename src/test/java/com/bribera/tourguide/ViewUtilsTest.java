/*
 * Each test checks ViewUtils results against fixed strings and numbers. Tests that change a
 * global, either the default locale or the static enforceMainThread, restore it in a finally block
 * so later tests see the original. Three helpers turn results into values that are easy to
 * compare: distance gives text, offMainThread gives a throwable or null and centre gives a pixel.
 */
package com.bribera.tourguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.setup.DistanceUnits;
import app.view.exceptions.ThreadViolationException;
import app.view.util.ViewUtils;

import com.bribera.ExperienceTennessee.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ViewUtils rules the screens rest on: distances on the tour list and tour screen, route
 * matching and polyline colours on the maps, the tour flags, polyline encoding, the main-thread
 * check, URL text and tints. Robolectric for the Looper that assertMainThread reads and for
 * drawing tinted images.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    /**
     * formatDistance reads the default locale for both units and number format, so the helper
     * switches the locale only around that call.
     */
    private static String distance(Locale locale, float meters, boolean roundTo) {
        Locale saved = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            DistanceUnits d = ViewUtils.formatDistance(meters, roundTo);
            return d.value + " " + d.unit;
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void formatDistancePicksUnitsByCountryAndRoundsByBracket() {
        // Metric countries: meters up to and including 1000, then kilometers.
        assertEquals("1 meter", distance(Locale.UK, 1f, false));
        // Exactly 1000 m is still shown in meters, grouped with a comma as in the UK locale.
        assertEquals("1,000 meters", distance(Locale.UK, 1000f, false));
        assertEquals("2.46 kilometers", distance(Locale.UK, 2460f, false));
        // Worked: 2460 m is 2.46 km, shown in full when roundTo is false and with one decimal
        // (2.5) when true. 1040 m rounds to 1.0, which shows as the singular "1 kilometer", and
        // 12600 m shows as a whole 13.
        assertEquals("2.5 kilometers", distance(Locale.UK, 2460f, true));
        assertEquals("1 kilometer", distance(Locale.UK, 1040f, true));
        assertEquals("7.3 kilometers", distance(Locale.UK, 7260f, true));
        assertEquals("13 kilometers", distance(Locale.UK, 12600f, true));
        // The German locale prints a decimal comma.
        assertEquals("2,46 kilometers", distance(Locale.GERMANY, 2460f, false));

        // US, LR and MM: feet rounded up, miles past 1000 feet.
        assertEquals("1 foot", distance(Locale.US, 0.2f, false));
        assertEquals("985 feet", distance(Locale.US, 300f, false));
        // 305 m is 1000.66 ft, past 1000, so the result is miles: 305 / 1609.34 = 0.1895, shown as
        // 0.19.
        assertEquals("0.19 miles", distance(Locale.US, 305f, false));
        assertEquals("0.2 miles", distance(Locale.US, 305f, true));
        // 20000 m is 12.43 miles, shown as 12.4; 40000 m is 24.85 miles, shown as a whole 25.
        assertEquals("12.4 miles", distance(Locale.US, 20000f, true));
        assertEquals("25 miles", distance(Locale.US, 40000f, true));
        assertEquals("985 feet", distance(new Locale("en", "LR"), 300f, false));
        assertEquals("985 feet", distance(new Locale("en", "MM"), 300f, false));
    }

    @Test
    public void valueRulesForRoutesColoursFlagsAndPolylines() {
        // isSameValue: a place's coordinate text against the route's, up to ten decimals.
        assertTrue(ViewUtils.isSameValue("35.96", "35.960000"));
        // The values differ by 1e-13, beyond the tenth decimal, so they count as equal. A
        // difference in the fourth decimal or in the sign does not.
        assertTrue(ViewUtils.isSameValue("-83.92", "-83.9200000000001"));
        assertFalse(ViewUtils.isSameValue("35.96", "35.9601"));
        assertFalse(ViewUtils.isSameValue("35.96", "-35.96"));
        try {
            // Non-numeric text throws NumberFormatException instead of returning false.
            ViewUtils.isSameValue("35.96", "north");
            fail("non-numeric text compared");
        } catch (NumberFormatException expected) {
        }

        // colorToRgba: the polyline colour, with a dot whatever the locale.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Alpha 0x80 is 128/255 = 0.50196, shown as 0.502. Full alpha prints "1" and zero
            // alpha prints "0", with no decimals.
            assertEquals("rgba(255, 0, 0, 0.502)", ViewUtils.colorToRgba(0x80FF0000));
            assertEquals("rgba(51, 102, 153, 1)", ViewUtils.colorToRgba(0xFF336699));
            assertEquals("rgba(18, 52, 86, 0)", ViewUtils.colorToRgba(0x00123456));
        } finally {
            Locale.setDefault(saved);
        }

        // parseBooleanString: the tour flags as the API sends them.
        for (String yes : new String[] {"1", "yes", "TRUE", "On"}) {
            assertTrue(yes, ViewUtils.parseBooleanString(yes));
        }
        for (String no : new String[] {"0", "no", "false", "", " true", null}) {
            assertFalse(String.valueOf(no), ViewUtils.parseBooleanString(no));
        }

        // appendEncodedLong: the encoded-polyline format (Google's example line, as deltas of
        // 1e5 values), and the small cases the comment names.
        StringBuffer line = new StringBuffer();
        // These are deltas in 1e5 units of three points: 38.5,-120.2, then 40.7,-120.95, then
        // 43.252,-126.453. They are appended to one buffer, so the output is their concatenation.
        for (long v : new long[] {3850000, -12020000, 220000, -75000, 255200, -550300}) {
            ViewUtils.appendEncodedLong(v, line);
        }
        assertEquals("_p~iF~ps|U_ulLnnqC_mqNvxq`@", line.toString());
        StringBuffer small = new StringBuffer("x");
        // Appending goes after the existing "x". Worked: 17 zigzags to 34, and 34 + 63 = 97 gives
        // 'a'. -1 zigzags to 1, and 1 + 63 gives '@'. 0 gives 63, '?'.
        ViewUtils.appendEncodedLong(17, small);
        ViewUtils.appendEncodedLong(-1, small);
        ViewUtils.appendEncodedLong(0, small);
        assertEquals("xa@@?", small.toString());
    }

    @Test
    public void assertMainThreadNeedsSettingAndRejectsOtherThreadsWhenEnforced() throws Exception {
        Boolean saved = ViewUtils.enforceMainThread;
        try {
            // With the flag unset, even a call on the main thread throws IllegalStateException.
            ViewUtils.enforceMainThread = null;
            try {
                ViewUtils.assertMainThread("Map");
                fail("ran without enforceMainThread set");
            } catch (IllegalStateException expected) {
            }

            ViewUtils.enforceMainThread = true;
            ViewUtils.assertMainThread("Map");
            // Each offMainThread call starts a new thread, so the type and the message are each
            // checked on a call of their own.
            assertTrue(offMainThread() instanceof ThreadViolationException);
            assertEquals("Map interactions should happen on the UI thread.", offMainThread().getMessage());

            ViewUtils.enforceMainThread = false;
            // When enforcement is off, a background call throws nothing.
            assertNull(offMainThread());
        } finally {
            ViewUtils.enforceMainThread = saved;
        }
    }

    /** What assertMainThread("Map") throws on a background thread, or null. */
    private static Throwable offMainThread() throws InterruptedException {
        // The AtomicReference carries the throwable out of the worker thread; join waits for the
        // thread to finish, so get() sees what it set.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                ViewUtils.assertMainThread("Map");
            } catch (Throwable e) {
                thrown.set(e);
            }
        });
        t.start();
        t.join();
        return thrown.get();
    }

    @Test
    public void toUrlStringKeepsTheQueryAndDropsTheFragment() {
        // The fragment is dropped, while the query keeps its percent-encoded %20.
        assertEquals("https://tours.example.com/api/tour/3?passcode=a%20b&x=1",
                ViewUtils.toUrlString(HttpUrl.parse("https://tours.example.com/api/tour/3?passcode=a%20b&x=1#top")));
        // The port is kept and no trailing slash is added.
        assertEquals("http://localhost:8765/api/tours",
                ViewUtils.toUrlString(HttpUrl.parse("http://localhost:8765/api/tours")));
    }

    /** The colour a drawable paints at its centre. */
    private static int centre(Drawable drawable) {
        // The drawable is drawn into a 48×48 ARGB bitmap, and its centre pixel (24, 24) is read.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tintsColourOnlyThePressedStateAndOnlyTheirOwnDrawable() {
        Context context = RuntimeEnvironment.getApplication();
        int own = centre(ViewUtils.getDrawable(context, R.drawable.whitelabel_marker));
        // The plain marker is not red at its centre, so a red result can only come from the tint.
        assertNotEquals(Color.RED, own);

        assertEquals(Color.RED, centre(ViewUtils.getTintedDrawable(context, R.drawable.whitelabel_marker, Color.RED)));
        // A fresh load after tinting is still the plain colour, so getTintedDrawable did not alter
        // the drawable other callers get.
        assertEquals(own, centre(ViewUtils.getDrawable(context, R.drawable.whitelabel_marker)));

        ImageView button = new ImageView(context);
        button.setImageResource(R.drawable.whitelabel_marker);
        ViewUtils.setPressedTint(button, Color.RED);
        // setPressedTint leaves the unpressed image as it was and paints red only once the view is
        // pressed.
        assertEquals(own, centre(button.getDrawable()));
        button.setPressed(true);
        assertEquals(Color.RED, centre(button.getDrawable()));
    }
}
