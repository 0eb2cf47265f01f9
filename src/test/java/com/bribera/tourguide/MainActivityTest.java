/*
 * Robolectric tests of MainActivity's tour list against the local API server. They cover the
 * permission request and device registration, the fallback to Ithaca tours (permission refused,
 * location off, no fix within 30 s, nothing near the fix), removal of location updates in the
 * background, a searched place, pull to refresh, and the error dialog. The server is shared for
 * the whole run, so each test compares request counts and reads the newest matching request from
 * its log instead of expecting absolute numbers. The helpers reach the shadow location manager and
 * the stored uuid, scan the request log, simulate a pull gesture and read rows through the
 * adapter.
 */
package com.bribera.tourguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ThemedDialog;

import com.bribera.ExperienceTennessee.R;
import com.google.android.libraries.places.compat.ui.PlacePickerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import tourapi.TourApiServer;

/** The tour list near the user, its fallbacks, refresh, search and errors. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each logged request line starts with its method and path, so the helpers match on this
     * prefix.
     */
    private static final String TOURS = "GET /api/tours/";
    /**
     * The exact request the fallback sends, centered at 42.5, -76.5; every Ithaca fallback below
     * is checked against it.
     */
    private static final String ITHACA = TOURS + "42.5/-76.5/50/v2";

    @Test
    public void grantedFixRegistersDeviceAndListsToursNearIt() {
        TourApiServer api = AppHarness.server();
        // Location is on but permission is not yet granted, so setup asks for it with request code
        // 50.
        lm().setLocationEnabled(true);
        // The count is taken before the launch because earlier tests in the same run may already
        // have registered.
        int registered = api.count("initial");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(50, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

        AppHarness.allowLocation();
        // Calls the permission callback directly, as the system would after the user grants it.
        main.onRequestPermissionsResult(50, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        AppHarness.sendFix(42.40, -76.50);
        // Waits for both the list and a stored uuid; -1 is uuid()'s default when the key is
        // missing, so a value of 0 or more shows the registration answer was saved.
        AppHarness.waitFor(() -> main.tourAdapter != null && uuid() >= 0);
        assertEquals(registered + 1, api.count("initial"));
        String sent = last(api, "POST /api/initial");
        // The fix 42.40 appears as "42.4" in both the form body and the tour path, as Java's
        // double-to-string formatting prints it.
        assertTrue(sent, sent.contains("latitude=42.4") && sent.contains("longitude=-76.5"));
        assertEquals(TOURS + "42.4/-76.5/50/v2", last(api, TOURS));
        assertEquals(View.GONE, main.loadingContainer.getVisibility());

        View first = row(main, 0);
        assertEquals("Ithaca Festival Events", text(first, R.id.tour_row_textViewTourName));
        assertEquals("Event Directory", text(first, R.id.tour_row_textViewTourType));
        assertEquals("June 6-8", text(first, R.id.tour_row_textViewDescription));
        assertEquals("2.73 miles away", text(first, R.id.tour_row_textViewDistance));
        // The private marker is INVISIBLE on a public tour and VISIBLE on the members' walk.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tour_row_imagePrivate).getVisibility());
        AppHarness.waitFor(() -> AppHarness.firstRowPhotoShown(main));
        View gorge = row(main, at(main, "Cascadilla Gorge Members' Walk"));
        assertEquals(View.VISIBLE, gorge.findViewById(R.id.tour_row_imagePrivate).getVisibility());
        String flattened = text(row(main, at(main, "Cornell Campus Free Roam")), R.id.tour_row_textViewDescription);
        assertTrue(flattened, flattened.startsWith("Wander the Cornell campus at your own pace; chimes, museum, lake and gardens. Info:"));

        // A later start does not register again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The uuid saved by the first launch is still in preferences, and the count below shows no
        // second POST /api/initial.
        AppHarness.sendFix(42.40, -76.50);
        AppHarness.waitFor(() -> again.tourAdapter != null);
        assertEquals(registered + 1, api.count("initial"));
    }

    @Test
    public void refusedPermissionOrLocationOffLoadsIthacaToursWithToast() {
        TourApiServer api = AppHarness.server();
        lm().setLocationEnabled(true);
        int tours = api.count("tours");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With permission denied, the activity shows a toast and loads the default Ithaca list
        // without waiting for any fix.
        main.onRequestPermissionsResult(50, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to load local tours. Location permission not granted. Loading default tours.",
                ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> main.tourAdapter != null);
        assertEquals(ITHACA, last(api, TOURS));
        assertEquals("Ithaca Waterfront Directory", main.tours.get(0).getName());

        lm().setLocationEnabled(false);
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second activity runs with location turned off; the wait covers both the list and the
        // toast, because the toast may appear after setup returns.
        AppHarness.waitFor(() -> off.tourAdapter != null && "Error: Location services appear to be disabled. Loading default tours."
                .equals(ShadowToast.getTextOfLatestToast()));
        // One tours request per activity: the denied launch and the location-off launch.
        assertEquals(tours + 2, api.count("tours"));
        assertEquals(ITHACA, last(api, TOURS));
    }

    @Test
    public void noFixWithin30sLoadsIthacaToursAndStopsLocating() {
        TourApiServer api = AppHarness.server();
        AppHarness.allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(lm().getLocationUpdateListeners().isEmpty());
        // Advancing the main looper clock by 30 s fires the activity's timeout without any fix
        // arriving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Unable to determine your location. Loading tours around Ithaca, NY.", ShadowToast.getTextOfLatestToast());
        AppHarness.waitFor(() -> main.tourAdapter != null);
        assertEquals(ITHACA, last(api, TOURS));
        // After the timeout the activity no longer listens for fixes.
        assertTrue(lm().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void appInBackgroundRemovesLocationUpdates() {
        AppHarness.server();
        AppHarness.allowLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(lm().getLocationUpdateListeners().isEmpty());
        // Pausing and stopping the activity removes its location listener.
        controller.pause().stop();
        assertTrue(lm().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noTourNearFixRetriesOnceAtIthacaThenGivesUp() {
        TourApiServer api = AppHarness.server();
        AppHarness.allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is read after setup, so the two requests counted below come from this fix
        // alone.
        int tours = api.count("tours");
        // The server has no tours near 10, 10, so the activity asks once more at Ithaca: two tours
        // requests in total.
        AppHarness.sendFix(10.0, 10.0);
        AppHarness.waitFor(() -> main.tourAdapter != null);
        assertEquals("Sorry, we couldn't find any local tours, but here are a few from Ithaca, NY.", ShadowToast.getTextOfLatestToast());
        assertEquals(tours + 2, api.count("tours"));
        assertEquals(ITHACA, last(api, TOURS));

        // Pull to refresh asks again at the fix, still empty: no second retry.
        pull(main);
        // Refresh asks again at the fix, not at Ithaca, and gets an empty list again.
        AppHarness.waitFor(() -> api.count("tours") == tours + 3 && !main.swipeContainer.isRefreshing());
        assertEquals(TOURS + "10.0/10.0/50/v2", last(api, TOURS));
        assertEquals("Unable to load tour list. Please try again later.", ShadowToast.getTextOfLatestToast());
        // Draining the main looper and finding the count unchanged shows that the refresh did not
        // trigger a second Ithaca retry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tours + 3, api.count("tours"));
    }

    @Test
    public void searchedPlaceLoadsToursNearItAndRefreshKeepsIt() {
        TourApiServer api = AppHarness.server();
        AppHarness.allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_main_search);
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        // The picker is built from the intent MainActivity started, so its result can be handed
        // back below.
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, search.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("36.16,-86.78");
        form.getChildAt(1).performClick();
        // The picker's result is delivered to the main activity by hand, using the intent that
        // started the picker.
        shadowOf(main).receiveResult(search.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHarness.waitFor(() -> main.tourAdapter != null);
        assertEquals(TOURS + "36.16/-86.78/50/v2", last(api, TOURS));
        assertEquals("Lower Broadway Music Walk", text(row(main, 0), R.id.tour_row_textViewTourName));

        int tours = api.count("tours");
        pull(main);
        // One further request, and it uses the searched point rather than the device fix.
        AppHarness.waitFor(() -> api.count("tours") == tours + 1 && !main.swipeContainer.isRefreshing());
        assertEquals(TOURS + "36.16/-86.78/50/v2", last(api, TOURS));
    }

    @Test
    public void failedRequestShowsErrorDialogAndHidesLoading() {
        AppHarness.server();
        AppHarness.allowLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.sendFix(42.44, -76.50);
        AppHarness.waitFor(() -> main.tourAdapter != null && uuid() >= 0);
        // Stopping the server makes the refresh request fail.
        AppHarness.server.stop();
        try {
            pull(main);
            // The loading overlay shows while the request is outstanding.
            assertEquals(View.VISIBLE, main.loadingContainer.getVisibility());
            AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThemedDialog);
        } finally {
            // The finally block restarts the server on the same port and stores it in the shared
            // field, so tests run after this one still reach a server.
            AppHarness.server = TourApiServer.start(8765);
        }
        ThemedDialog dialog = (ThemedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", dialog.titleView.getText().toString());
        // After the error, the loading overlay is gone and the refresh spinner has stopped.
        assertEquals(View.GONE, main.loadingContainer.getVisibility());
        assertFalse(main.swipeContainer.isRefreshing());
    }

    private static ShadowLocationManager lm() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    private static int uuid() {
        // The preferences file and key the activity uses to keep the registration id; -1 means
        // none is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("BribeRa", Context.MODE_PRIVATE).getInt("uuid", -1);
    }

    private static String last(TourApiServer api, String prefix) {
        List<String> all = api.requests();
        // Scans from the end so the newest matching request wins; returns null if nothing matches
        // the prefix.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).startsWith(prefix)) return all.get(i);
        }
        return null;
    }

    /** A pull down on the list, past the refresh offset. */
    private static void pull(MainActivity main) {
        // One down, two moves and one up, 10 ms apart. The drag goes from y 10 to 400 at x 100, so
        // the gesture runs as a single stream through the swipe container.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            main.swipeContainer.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Finds a tour's index in main.tours, which the tests pass as an adapter position. It throws
     * AssertionError rather than returning -1, so a missing tour fails with its name.
     */
    private static int at(MainActivity main, String name) {
        for (int i = 0; i < main.tours.size(); i++) {
            if (main.tours.get(i).getName().equals(name)) return i;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Builds a fresh row from the adapter, so rows that are off-screen or not yet laid out can
     * still be checked.
     */
    private static View row(MainActivity main, int position) {
        return main.tourList.getAdapter().getView(position, null, main.tourList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
