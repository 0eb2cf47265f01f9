/*
 * Drives MapActivity under Robolectric through a whole walking tour: drawing the route and fitting
 * the camera, arrival by location updates, skipping, free-roam choice of the next place, the
 * end-of-tour dialogs and mailing-list form, beacons, the location permission flow, the help
 * screen and pausing. Every map is opened through open(), which records its controller in opened
 * so that close() tears it down after the test. Screens started by the map do not run by
 * themselves, so their results are handed back with receiveResult. started() empties the queue of
 * started intents, so each call sees only what was started since the previous call.
 */
package com.bribera.tourguide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import app.ui.ThemedDialog;
import libs.mjn.prettydialog.PrettyDialogButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Taking a tour: MapActivity and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * Controllers of the maps opened by open(), in opening order;
     * inTheBackgroundLocationAndTimerStop relies on its only map being at index 0.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Pauses, stops and destroys each map this test opened, so no map stays running into the
        // next test.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void takesTheTourStopByStop() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(101, null));
        List<Place> places = map.tourRoute.getPlaces();
        // Tour 101 has four stops, and each stop's polyline sits in routePolylines at the stop's
        // own index. Each marker's icon image is the stop's 1-based number, "1" to "4".
        assertEquals(4, map.routePolylines.size());
        for (int i = 0; i < 4; i++) {
            assertSame(places.get(i).getPolyline(), map.routePolylines.get(i));
            assertEquals(String.valueOf(i + 1), places.get(i).getMarker().getIconImage());
        }
        // The current stop's marker is drawn at size 1 and every other marker at 0.6.
        assertSizes(map, 1f, .6f, .6f, .6f);
        CameraPosition camera = map.mapboxMap.getCameraPosition(); // fits the route
        assertTrue(camera.zoom > 12 && camera.target.getLatitude() > 42.4390 && camera.target.getLatitude() < 42.4418
                && camera.target.getLongitude() > -76.5009 && camera.target.getLongitude() < -76.4968);

        // The help screen starts first. Draining it here leaves the queue empty, so the wait below
        // ends only when a new screen is started.
        started(map, MapHelpActivity.class);
        // This location is the first stop's position, and refreshMap is not called here, so the
        // place screen can only be opened by the map's own timer.
        AppHarness.sendFix(42.4418, -76.4972);
        AppHarness.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null); // the refresh timer
        Intent placeIntent = started(map, PlaceActivity.class);
        assertTrue(placeIntent.getBooleanExtra("VIEWING_FROM_MAP", false));
        assertTrue(placeIntent.getBooleanExtra("GPS_TRIGGERED", false));

        PlaceActivity place = launch(PlaceActivity.class, placeIntent);
        place.continueButton.performClick();
        // Continue sets the place screen's result, which is delivered to the map. The map marks
        // stop 0 visited, makes stop 1 current and enlarges its marker.
        shadowOf(map).receiveResult(placeIntent, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertSame(places.get(1), map.tourRoute.getCurrentTourStop());
        assertTrue(places.get(0).getVisited());
        assertSizes(map, .6f, 1f, .6f, .6f);
        // The new current stop's route segment is drawn fully opaque.
        assertEquals(1f, places.get(1).getPolyline().getLineOpacity(), 0);
    }

    @Test
    public void arrivalOpensTheStopOnceAndOnlyWithinReach() throws Exception {
        AppHarness.allowLocation();
        Tour tour = AppHarness.tour(101, null);
        MapActivity map = open(tour);
        Place first = map.tourRoute.getPlaces().get(0);
        fix(42.4412, -76.4972); // about 65 m short of the first stop
        // refreshMap is static and takes the activity, so a test can run one refresh without
        // waiting for the timer.
        MapActivity.refreshMap(map);
        assertNull(started(map, PlaceActivity.class));

        fix(42.4418, -76.4972);
        MapActivity.refreshMap(map);
        Intent placeIntent = started(map, PlaceActivity.class);
        assertEquals(first.getId(), ((Place) placeIntent.getSerializableExtra("PLACE")).getId());
        assertEquals(101, placeIntent.getIntExtra("TOUR_ID", 0));
        assertEquals(tour.getMediaBase(), placeIntent.getStringExtra("MEDIA_BASE"));
        assertEquals("#HistoricIthaca", placeIntent.getStringExtra("HASHTAG"));
        MapActivity.refreshMap(map);
        assertNull("opened again while showing", started(map, PlaceActivity.class));
        // Backing out of the place screen, with no data, keeps the same stop current and leaves it
        // unvisited, so only Continue counts as a visit.
        shadowOf(map).receiveResult(placeIntent, Activity.RESULT_CANCELED, null);
        assertSame(first, map.tourRoute.getCurrentTourStop());
        assertFalse(first.getVisited());

        // the location button follows the user while highlighted; centring on the stop ends that
        map.locationButton.performClick();
        // While the location button is highlighted, each update recentres the camera on the user,
        // so the target latitude equals the update exactly.
        fix(42.4400, -76.4990);
        assertEquals(42.4400, map.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);
        map.centerOnStopButton.performClick();
        assertFalse(map.locationButtonHighlighted);
        // After centring on the stop, updates no longer move the camera, so it stays on the first
        // stop's latitude of 42.4418.
        fix(42.4390, -76.5003);
        assertEquals(42.4418, map.mapboxMap.getCameraPosition().target.getLatitude(), 1e-9);
    }

    @Test
    public void skipMovesOnButNeverPastTheLastStop() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(101, null));
        List<Place> places = map.tourRoute.getPlaces();
        // A skip marks stop 0 skipped and makes stop 1 current. Stop 1's polyline is taken out of
        // routePolylines and hidden with opacity 0.
        map.skipButton.performClick();
        assertSame(places.get(1), map.tourRoute.getCurrentTourStop());
        assertTrue(places.get(0).getSkipped());
        assertSizes(map, .6f, 1f, .6f, .6f);
        assertFalse(map.routePolylines.contains(places.get(1).getPolyline()));
        assertEquals(0f, places.get(1).getPolyline().getLineOpacity(), 0);

        // With stop 1 current, these clicks move to stops 2 and 3, and the last click on stop 3
        // stays put. That makes four clicks in all, but skipCount is 3 because the click on the
        // last stop is not counted.
        for (int i = 0; i < 3; i++) map.skipButton.performClick();
        assertSame(places.get(3), map.tourRoute.getCurrentTourStop());
        assertEquals(3, map.skipCount);

        // on the last place with earlier ones still open, a skip forward stays there
        Tour tour = AppHarness.tour(101, null);
        tour.startTour();
        tour.skipToPlace(3);
        // Stops 0 to 2 were jumped over but are neither visited nor skipped. skipPlaceForward from
        // index 3 keeps index 3 rather than going back to them.
        tour.skipPlaceForward();
        assertSame(tour.getPlaces().get(3), tour.getCurrentTourStop());
    }

    @Test
    public void freeRoamLeadsToTheNearestPlaceNotVisitedOrSkipped() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(102, null));
        List<Place> places = map.tourRoute.getPlaces();
        // Tour 102 opens in free-roam mode.
        assertTrue(map.freeRoam);
        fix(42.4509, -76.4800); // about 100 m west of Beebe Lake, the third place
        // In free roam, a refresh makes the nearest place that is neither visited nor skipped the
        // current one, here index 2.
        MapActivity.refreshMap(map);
        assertSame(places.get(2), map.tourRoute.getCurrentTourStop());
        assertSizes(map, .6f, .6f, 1f, .6f);

        map.skipButton.performClick();
        MapActivity.refreshMap(map);
        // After index 2 is skipped, the next refresh picks index 1.
        assertSame(places.get(1), map.tourRoute.getCurrentTourStop());

        fix(42.4508, -76.4862); // at the museum; the next place in order is the skipped Beebe Lake
        MapActivity.refreshMap(map);
        Intent placeIntent = started(map, PlaceActivity.class);
        assertEquals(places.get(1).getId(), ((Place) placeIntent.getSerializableExtra("PLACE")).getId());
        // With index 1 continued from and index 2 skipped, the map moves on to index 0 rather than
        // the still-open index 3.
        shadowOf(map).receiveResult(placeIntent, Activity.RESULT_OK, new Intent().putExtra("CONTINUE_TOUR", true));
        assertSame(places.get(0), map.tourRoute.getCurrentTourStop());
        assertSizes(map, 1f, .6f, .6f, .6f);
    }

    @Test
    public void theLastStopEndsTheTourWithMessageAndMailingList() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(101, null));
        // Answering four place requests with Continue ends the tour, and the map then starts
        // TourCompleteActivity.
        continueTo(map, 4);
        TourCompleteActivity done = launch(TourCompleteActivity.class, started(map, TourCompleteActivity.class));
        assertTrue(done.messageView.getText().toString().contains("Thanks for walking with Historic Ithaca!"));

        // "Continue" and "Sign Up" are buttons on the latest dialog, and the sign-up screen is
        // started from the map with the tour id.
        tap("Continue");
        tap("Sign Up");
        Intent signUp = started(map, MailingListActivity.class);
        assertEquals(101, signUp.getIntExtra("TOUR_ID", 0));
        MailingListActivity list = launch(MailingListActivity.class, signUp);
        // An empty name, an email with no domain and a four-digit zip each set an error on their
        // own field.
        type(list, "", "ann@", "1485");
        assertNotNull(list.nameEditText.getError());
        assertNotNull(list.emailEditText.getError());
        assertNotNull(list.zipEditText.getError());

        type(list, "Ann Lee", "ann@example.com", "14850");
        // Valid input is submitted, and the test polls until the form finishes.
        AppHarness.waitFor(list::isFinishing);
        List<String> requests = AppHarness.server().requests();
        String sent = requests.get(requests.size() - 1);
        // The form is sent form-encoded, so the space in the name becomes "+" and the "@" in the
        // email becomes "%40".
        for (String field : new String[] {"tour_id=101", "name=Ann+Lee", "email=ann%40example.com", "zip=14850"}) {
            assertTrue(sent, sent.startsWith("POST /api/mailing_list") && sent.contains(field));
        }
        assertEquals("Thanks for signing up!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutMailingListTheSupportDialogOffersDonationsWhenEnabled() throws Exception {
        AppHarness.allowLocation();
        Tour tour = AppHarness.tour(101, null);
        // The flags are strings, and "0" turns a feature off.
        tour.setMailingListEnabled("0");
        tour.setTourCompleteEnabled("0");
        MapActivity map = open(tour);
        continueTo(map, 4);
        // With the tour-complete screen off, the last Continue starts no TourCompleteActivity, and
        // the dialog comes up directly.
        assertNull(started(map, TourCompleteActivity.class));
        tap("Continue");
        tap("Donate");
        // Donate opens the in-app browser at a URL that ends with "/donate/" followed by the tour
        // id, 101.
        assertTrue(started(map, BrowserActivity.class).getStringExtra("URL").endsWith("/donate/101"));

        tour.setDonationsEnabled("0");
        // A second map for the same tour, now with donations off, whose dialog offers no Donate
        // button.
        continueTo(open(tour), 4);
        tap("Continue");
        assertNull(button("Donate"));
    }

    @Test
    public void anUnvisitedBeaconNearbyOpensItsMessageOnce() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(102, null));
        fix(42.4507, -76.4822); // the Fall Creek beacon
        MapActivity.refreshMap(map);
        // Standing near an unvisited beacon starts BeaconActivity, with the beacon's message
        // passed as MESSAGE.
        Intent beacon = started(map, BeaconActivity.class);
        assertTrue(beacon.getStringExtra("MESSAGE").contains("Fall Creek"));
        MapActivity.refreshMap(map);
        // A second refresh at the same place starts nothing, so each beacon opens only once.
        assertNull(started(map, BeaconActivity.class));

        BeaconActivity screen = launch(BeaconActivity.class, beacon);
        // the message is the page, "#" in its colour and all
        assertEquals(beacon.getStringExtra("MESSAGE"), shadowOf(screen.webView).getLastLoadDataWithBaseURL().data);
        // Close finishes the beacon screen.
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void locationIsAskedForOnlyAfterTheDisclosure() throws Exception {
        MapActivity map = open(AppHarness.tour(101, null));
        // Without location permission, the map starts the disclosure screen first and has not yet
        // asked for any permission.
        Intent disclosure = started(map, LocationDisclosureActivity.class);
        assertNull(shadowOf(map).getLastRequestedPermission());

        LocationDisclosureActivity screen = launch(LocationDisclosureActivity.class, disclosure);
        assertTrue(screen.descriptionText1.getText().toString().contains("Experience Tennessee"));
        screen.okayButton.performClick();
        assertTrue(screen.isFinishing());

        // Even a cancelled result from the disclosure leads the map to ask for fine location only.
        shadowOf(map).receiveResult(disclosure, Activity.RESULT_CANCELED, null);
        String[] asked = shadowOf(map).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        AppHarness.allowLocation();
        // A grant code of 0, which is PackageManager.PERMISSION_GRANTED, with the map's request
        // code, starts location updates, so the next update sets lastLocation.
        map.onRequestPermissionsResult(MapActivity.LOCATION_PERMISSION_REQUEST, asked, new int[] {0});
        fix(42.44, -76.50);
        assertNotNull(map.lastLocation);
    }

    @Test
    public void theHelpScreenIsShownOnlyOnce() throws Exception {
        AppHarness.allowLocation();
        Tour tour = AppHarness.tour(101, null);
        MapHelpActivity help = launch(MapHelpActivity.class, started(open(tour), MapHelpActivity.class));
        help.startButton.performClick();
        assertTrue(help.isFinishing());
        // A second map for the same tour shows no help, so the shown-once state outlives the first
        // activity.
        assertNull(started(open(tour), MapHelpActivity.class));
    }

    @Test
    public void inTheBackgroundLocationAndTimerStop() throws Exception {
        AppHarness.allowLocation();
        MapActivity map = open(AppHarness.tour(101, null));
        assertNotNull(map.refreshTimer);
        // Pausing and stopping clears refreshTimer and stops location updates, so an update at a
        // stop leaves lastLocation null.
        opened.get(0).pause().stop();
        assertNull(map.refreshTimer);
        fix(42.4418, -76.4972);
        assertNull(map.lastLocation);

        // Starting and resuming creates the timer again and lets updates reach lastLocation.
        opened.get(0).start().resume();
        assertNotNull(map.refreshTimer);
        fix(42.4418, -76.4972);
        assertNotNull(map.lastLocation);
    }

    private MapActivity open(Tour tour) {
        // The tour goes in as the "TOUR" extra, and setup() runs the map through create, start and
        // resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("TOUR", tour);
        ActivityController<MapActivity> c = Robolectric.buildActivity(MapActivity.class, intent).setup();
        opened.add(c);
        // Runs the work the map posted while opening, so callers see its first route, camera and
        // started screens.
        idle();
        return c.get();
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // Screens opened here are not added to opened, so close() does not tear them down.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every task queued on the main looper up to now.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** A fix delivered to the location updates, each later than the last as on a device
     *  (AppHarness.sendFix's all share one time, so a second is dropped as too fast). */
    private static void fix(double latitude, double longitude) {
        AppHarness.sendFix(latitude, longitude);
        idle();
    }

    /** Continues from each of the first n stops, as PlaceActivity's result does. */
    private static void continueTo(MapActivity map, int n) {
        // Each pass starts a PLACE_REQUEST and at once answers it with Continue, as the place
        // screen would, with no location involved. The PlaceActivity intents stay queued until
        // started() drains them.
        for (int i = 0; i < n; i++) {
            Intent placeIntent = new Intent(map, PlaceActivity.class);
            map.startActivityForResult(placeIntent, MapActivity.PLACE_REQUEST);
            shadowOf(map).receiveResult(placeIntent, Activity.RESULT_OK, new Intent().putExtra("CONTINUE_TOUR", true));
        }
        idle();
    }

    /** The last activity of that type started since the last look (all are taken). */
    private static Intent started(Activity activity, Class<?> type) {
        Intent found = null;
        // Takes every queued intent and keeps the last one for that class, skipping intents that
        // have no component. For example, with help and place queued, asking for the place returns
        // it, and a later ask for help returns null.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) found = next;
        }
        return found;
    }

    private static void assertSizes(MapActivity map, float... sizes) {
        for (int i = 0; i < sizes.length; i++) {
            // Checks marker i's icon size against sizes[i] within 1e-6, and checks only as many
            // markers as sizes are given.
            assertEquals("marker " + (i + 1), sizes[i], map.tourRoute.getPlaces().get(i).getMarker()
                    .getIconSize(), 1e-6);
        }
    }

    private static void type(MailingListActivity list, String name, String email, String zip) {
        list.nameEditText.setText(name);
        list.emailEditText.setText(email);
        list.zipEditText.setText(zip);
        // Every call ends in a submit, so each call is one attempt at the form.
        list.submitButton.performClick();
    }

    /** The button of the latest dialog with that label, or null. */
    private static View button(String label) {
        // Expects a dialog to have been shown and to be a ThemedDialog, and finds the button by
        // its exact text.
        ThemedDialog dialog = (ThemedDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.buttonRow.getChildCount(); i++) {
            PrettyDialogButton b = (PrettyDialogButton) dialog.buttonRow.getChildAt(i);
            if (b.textView.getText().toString().equals(label)) return b;
        }
        return null;
    }

    private static void tap(String label) {
        // A label that is not on the dialog makes button() return null, so the click throws and
        // the test fails.
        button(label).performClick();
        idle();
    }
}
