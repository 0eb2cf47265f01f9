/*
 * Opens PlaceActivity with the extras each caller sends: TourActivity's place list, the map after
 * a GPS arrival, and the directory for a driving tour. It checks the content, the photo pager,
 * favourites kept in shared preferences, the share and navigation intents, the result handed back,
 * and the view or visit request sent when the screen is left. heart() and page() read what the
 * screen drew, and recorded() waits for the request made on leaving. Each test calls
 * AppHarness.server() before opening any screen.
 */
package com.bribera.tourguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;
import com.google.gson.Gson;

import app.view.util.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The place screen, opened as its callers open it, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaceActivityTest {

    /** The Intent TourActivity's place list sends when the row of the named place is tapped. */
    private static Intent fromTourList(int tourId, String placeName) throws Exception {
        // Builds a real TourActivity so the place screen gets exactly the extras its list sends.
        Intent tourIntent = new Intent(RuntimeEnvironment.getApplication(), TourActivity.class);
        tourIntent.putExtra("TOUR", AppHarness.tour(tourId, null));
        TourActivity tourActivity = Robolectric.buildActivity(TourActivity.class, tourIntent).setup().get();
        ListView list = tourActivity.findViewById(R.id.tour_listViewPlaces);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Place) list.getItemAtPosition(i)).getName().equals(placeName)) {
                // Clicks the row whose Place has this name and returns the first intent started
                // after the click.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return shadowOf(tourActivity).getNextStartedActivity();
            }
        }
        // Reached only when no row in the list has that name.
        throw new AssertionError("no row for " + placeName);
    }

    private static PlaceActivity open(Intent intent) {
        return Robolectric.buildActivity(PlaceActivity.class, intent).setup().get();
    }

    private static int heart(PlaceActivity activity) {
        // Returns the resource the heart background was created from, so its state is checked by
        // drawable rather than by colour.
        return shadowOf(activity.favoriteButton.getBackground()).getCreatedFromResId();
    }

    private static String page(PlaceActivity activity) {
        // The HTML passed to the description WebView's last loadDataWithBaseURL call.
        return shadowOf(activity.descriptionWebView).getLastLoadDataWithBaseURL().data;
    }

    /** Waits for the view record the screen sends when left and returns its request line. */
    private static String recorded(String kind, int before) {
        // Polls until the server has more requests of this kind than before, then returns the
        // newest line that contains "/kind/". For example, with before at 0, the first "viewed"
        // request is returned.
        AppHarness.waitFor(() -> AppHarness.server.count(kind) > before);
        java.util.List<String> requests = AppHarness.server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).contains("/" + kind + "/")) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no /" + kind + " request");
    }

    @Test
    public void placeFromTourListShowsItsContentAndActsOnTaps() throws Exception {
        AppHarness.server();
        Intent intent = fromTourList(101, "DeWitt Park");
        PlaceActivity activity = open(intent);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("DeWitt Park", activity.placeNameView.getText().toString());
        // The description is drawn as HTML in the WebView rather than as plain text.
        assertTrue(page(activity).contains("oldest public squares, ringed by churches"));
        // primary image and gallery share "green": two photos, not three
        assertEquals(2, activity.imagePager.getAdapter().getCount());
        assertEquals("Photo 1 of 2", activity.photoCountView.getText().toString());
        // Paging to index 1 updates the counter to "Photo 2 of 2".
        activity.imagePager.setCurrentItem(1);
        assertEquals("Photo 2 of 2", activity.photoCountView.getText().toString());

        // favourite: the heart turns red and stays so after the app restarts
        assertEquals(R.drawable.ic_heart_filled, heart(activity));
        activity.favoriteButton.performClick();
        assertEquals(R.drawable.ic_heart_filled_red, heart(activity));
        // Clearing the in-memory cache makes the next screen read favourites back from storage.
        AppController.getInstance().favoriteIds = null;
        assertEquals(R.drawable.ic_heart_filled_red, heart(open(intent)));

        activity.shareButton.performClick();
        Intent chooser = shadow.getNextStartedActivity();
        // Share opens a chooser that wraps the send intent. Its text is the place name, the tour
        // hashtag, a second tag after two spaces, and the place link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("DeWitt Park #HistoricIthaca  #ExperienceTennessee - https://tours.example/place/1011",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // Opened from the tour list, the screen shows the start button and hides Continue.
        assertEquals(View.VISIBLE, activity.startTourButton.getVisibility());
        assertEquals(View.GONE, activity.continueButton.getVisibility());
        assertEquals("Start Navigation", activity.startTourButton.getText().toString());
        activity.startTourButton.performClick();
        Intent navigate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // Navigation uses the place's latitude and longitude in a "google.navigation:q=" URI.
        assertEquals("google.navigation:q=42.4418,-76.4972", navigate.getDataString());

        // a video link written without a scheme opens as a web address
        activity.place.setVideoUrl("www.youtube.com/watch?v=aqz-KE-bpKQ");
        activity.playVideoButton.performClick();
        assertEquals("http://www.youtube.com/watch?v=aqz-KE-bpKQ", shadow.getNextStartedActivity().getDataString());

        int before = AppHarness.server.count("viewed");
        // Leaving by back finishes the screen and records a view of place 1011 with the device
        // UUID.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("GET /api/viewed/1011/" + ViewUtils.getUuid(activity), recorded("viewed", before));
    }

    @Test
    public void favouriteTapRemovesThenAddsKeepingOthers() throws Exception {
        AppHarness.server();
        Context app = RuntimeEnvironment.getApplication();
        // Favourites are kept as an array string. Here 7 is another place's id, which must survive
        // the taps.
        app.getSharedPreferences("favoritePlaces", Context.MODE_PRIVATE).edit().putString("ids", "[7,1011]").commit();
        PlaceActivity activity = open(fromTourList(101, "DeWitt Park"));
        assertEquals(R.drawable.ic_heart_filled_red, heart(activity));
        // A favourite heart is drawn at alpha 0.8, and one that is not a favourite at 0.5.
        assertEquals(0.8f, activity.favoriteButton.getAlpha(), 0.001f);

        activity.favoriteButton.performClick();
        assertEquals(R.drawable.ic_heart_filled, heart(activity));
        assertEquals(0.5f, activity.favoriteButton.getAlpha(), 0.001f);
        // Removing the place leaves "[7]", and adding it back appends it at the end as "[7,1011]".
        assertEquals("[7]", app.getSharedPreferences("favoritePlaces", Context.MODE_PRIVATE).getString("ids", ""));

        activity.favoriteButton.performClick();
        assertEquals(R.drawable.ic_heart_filled_red, heart(activity));
        assertEquals("[7,1011]", app.getSharedPreferences("favoritePlaces", Context.MODE_PRIVATE).getString("ids", ""));
    }

    @Test
    public void gpsArrivalFromMapContinuesAndRecordsTimedVisit() throws Exception {
        AppHarness.server();
        Tour tour = AppHarness.tour(101, null);
        // as MapActivity opens the current stop on arrival
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class);
        // These are the extras for the current stop on arrival.
        intent.putExtra("PLACE", tour.getPlaces().get(0));
        intent.putExtra("TOUR_ID", tour.getId());
        intent.putExtra("MEDIA_BASE", tour.getMediaBase());
        intent.putExtra("HASHTAG", tour.getHashtag());
        intent.putExtra("FROM_DIRECTORY", false);
        intent.putExtra("VIEWING_FROM_MAP", true);
        intent.putExtra("GPS_TRIGGERED", true);
        PlaceActivity activity = open(intent);
        // Opened from the map, the screen shows Continue and hides the start button.
        assertEquals(View.VISIBLE, activity.continueButton.getVisibility());
        assertEquals(View.GONE, activity.startTourButton.getVisibility());

        // Starts the view timer 12.5 s earlier. The visit request carries 12, so the fraction of a
        // second is dropped.
        activity.viewTimer.startTime = System.currentTimeMillis() - 12_500;
        int before = AppHarness.server.count("visited");
        activity.continueButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // RESULT_OK with CONTINUE_TOUR set is what the map reads to move to the next stop.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("CONTINUE_TOUR", false));
        assertEquals("GET /api/visited/" + tour.getPlaces().get(0).getId() + "/12/" + ViewUtils.getUuid(activity),
                recorded("visited", before));
    }

    @Test
    public void drivingDirectoryPlaceWithoutDescriptionOrPhoto() throws Exception {
        AppHarness.server();
        // A description of only spaces and an empty image list.
        Place place = new Gson().fromJson("{\"id\":\"1099\",\"name\":\"Rest Stop\",\"latitude\":\"42.5\","
                + "\"longitude\":\"-76.5\",\"description\":\"  \",\"images\":[]}", Place.class);
        // as DirectoryActivity opens a row of a driving tour
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceActivity.class);
        intent.putExtra("PLACE", place);
        intent.putExtra("TOUR_ID", 105);
        intent.putExtra("MEDIA_BASE", "http://localhost:8765/media/");
        intent.putExtra("HASHTAG", "");
        intent.putExtra("FROM_DIRECTORY", true);
        intent.putExtra("IS_DIRECTORY", false);
        intent.putExtra("IS_DRIVING", true);
        intent.putExtra("IS_EVENT", false);
        PlaceActivity activity = open(intent);

        // A blank description counts as none, so the fallback sentence is shown.
        assertTrue(page(activity).contains("There was no description provided for this point of interest."));
        assertEquals(View.VISIBLE, activity.noPhotoTextView.getVisibility());
        // For a driving place the start button's label changes to "Open Navigation in Maps", and
        // Continue stays hidden.
        assertEquals("Open Navigation in Maps", activity.startTourButton.getText().toString());
        assertEquals(View.GONE, activity.continueButton.getVisibility());

        int before = AppHarness.server.count("viewed");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Backing out sets no result, so the code is RESULT_CANCELED, and the view is still
        // recorded, this time for place 1099.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals("GET /api/viewed/1099/" + ViewUtils.getUuid(activity), recorded("viewed", before));
    }
}
