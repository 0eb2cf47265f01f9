package com.bribera.tourguide;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Tour;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import tourapi.TourApiServer;

/** Shared by the tests and the start command: the API stand-in, location and waiting. */
public final class AppHarness {
    public static TourApiServer server;
    // Each fix later than the last, or the location manager drops it as too fast.
    public static long fixClock;

    /** The API stand-in on the port the app's strings name, started once per run. */
    public static TourApiServer server() {
        if (server == null) {
            server = TourApiServer.start(8765);
        }
        return server;
    }

    /** A tour as the app reads it from the API stand-in (GET /tour/{id}), for screens opened with one. */
    public static Tour tour(int id, String passcode) throws Exception {
        String url = "http://localhost:" + server().port() + "/api/tour/" + id + (passcode == null ? "" : "/" + passcode);
        try (InputStream in = new URL(url).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("tour"), Tour.class);
        }
    }

    /** Location services on and the permission granted, as on a phone that allowed it. */
    public static void allowLocation() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
    }

    /** A GPS fix at the point, delivered to whoever asked for updates. */
    public static void sendFix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(fixClock += 10_000_000_000L);
        shadowOf(lm).simulateLocation(fix);
    }

    /**
     * Whether the tour list's first row on screen shows its photo. NetworkImageView loads only once
     * it is laid out, and Volley's ImageLoader hands answers on in batches.
     */
    public static boolean firstRowPhotoShown(MainActivity main) {
        return main.tourList.getChildCount() > 0 && ((ImageView) main.tourList.getChildAt(0)
                .findViewById(R.id.tour_row_imageView)).getDrawable() != null;
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive from other threads). The
     * clock moves with it, so that delayed posts of other loopers (Picasso's batches) run too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
