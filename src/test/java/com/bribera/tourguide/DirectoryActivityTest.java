/*
 * Robolectric tests of DirectoryActivity, opened with general tour 103 fetched from the local API
 * server and a preset last location. One test checks the title, the nearest-first order, the row
 * texts, the PlaceActivity intent sent when a row is tapped, and that Home finishes the screen.
 * The other test opens the action bar's SearchView, filters rows by name, then clears the filter.
 * The helpers read row text, collect place names through the list's adapter, and search the view
 * tree for the SearchView.
 */
package com.bribera.tourguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The directory screen, opened as MainActivity.openTour opens a general tour. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryActivityTest {

    /** Tour 103 (general) opened from the tour list, the user's last fix 33 m south of the Farmers Market. */
    private static DirectoryActivity openGeneralTour() throws Exception {
        // The server must be running before AppHarness.tour fetches tour 103 over HTTP; server()
        // starts it only on its first call in a run.
        AppHarness.server();
        Location fix = new Location("gps");
        fix.setLatitude(42.4512);
        fix.setLongitude(-76.5093);
        // Setting lastLocation directly, instead of sending a fix, fixes every distance the rows
        // show. About 33 m is roughly 108 ft, and the first row shows it as "110 feet away".
        AppController.getInstance().lastLocation = fix;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectoryActivity.class);
        // These three flags come back in the PlaceActivity intent as IS_DIRECTORY true, IS_EVENT
        // false and IS_DRIVING false, which the first test asserts.
        intent.putExtra("DIRECTORY", true);
        intent.putExtra("EVENT", false);
        intent.putExtra("DRIVING", false);
        // A null passcode leaves the passcode segment out of the URL, so this requests
        // /api/tour/103.
        intent.putExtra("TOUR", AppHarness.tour(103, null));
        return Robolectric.buildActivity(DirectoryActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Counts through the adapter rather than the child views, so rows that are not laid out still
     * count and the filtered count is what gets compared.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((Place) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /**
     * A depth-first walk that returns the first SearchView it meets, or null. The search widget is
     * a menu action view inside the action bar, so this walk finds it instead of a lookup by
     * layout id.
     */
    private static SearchView find(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void generalTourListsPlacesNearestFirstAndOpensOne() throws Exception {
        DirectoryActivity activity = openGeneralTour();
        ListView list = activity.listView;

        assertEquals("Ithaca Waterfront Directory",
                ((TextView) activity.actionBarView.findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("Ithaca Farmers Market", "Ithaca Children's Garden", "Cass Park", "Stewart Park"),
                names(list));

        // A null convertView makes the adapter build a fresh row, so the row texts can be read
        // without waiting for layout.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ithaca Farmers Market", text(first, R.id.directory_row_textViewName));
        assertEquals("110 feet away", text(first, R.id.directory_row_textViewDistance));
        assertEquals("Steamboat Landing", text(first, R.id.directory_row_textViewDescription));
        View last = list.getAdapter().getView(3, null, list);
        // The fourth place is far enough away that the distance text switches from feet to miles.
        assertTrue(text(last, R.id.directory_row_textViewDistance).endsWith(" miles away"));

        View row = list.getAdapter().getView(1, null, list);
        // Position 1 is the second-nearest place, Ithaca Children's Garden, which the PLACE extra
        // must carry.
        list.performItemClick(row, 1, 1);
        // The row opens PlaceActivity for a result with an options bundle; the test checks only
        // that the bundle is present.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent intent = started.intent;
        assertEquals(PlaceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ithaca Children's Garden", ((Place) intent.getSerializableExtra("PLACE")).getName());
        assertTrue(intent.getBooleanExtra("FROM_DIRECTORY", false));
        assertTrue(intent.getBooleanExtra("IS_DIRECTORY", false));
        assertFalse(intent.getBooleanExtra("IS_EVENT", true));
        assertFalse(intent.getBooleanExtra("IS_DRIVING", true));
        assertEquals(Integer.valueOf(103), intent.getSerializableExtra("TOUR_ID"));
        assertEquals(activity.tour.getMediaBase(), intent.getStringExtra("MEDIA_BASE"));
        assertEquals("", intent.getStringExtra("HASHTAG"));
        assertNotNull(started.options);

        // The Home menu item finishes the directory screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersRowsByNameAndClearingShowsAll() throws Exception {
        DirectoryActivity activity = openGeneralTour();
        ListView list = activity.listView;
        // the menu's action view, as the action bar shows it
        AppHarness.waitFor(() -> find(activity.getWindow().getDecorView()) != null);
        SearchView search = find(activity.getWindow().getDecorView());
        // Pressing the search button expands the collapsed SearchView, so its text field can take
        // input.
        search.findViewById(com.google.android.libraries.places.R.id.search_button).performClick();
        EditText field = search.findViewById(com.google.android.libraries.places.R.id.search_src_text);

        field.setText("PARK");
        // Filtering finishes on a later looper turn, so the test waits for the count. "PARK"
        // matches "Cass Park" and "Stewart Park", so the name match ignores case.
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("Cass Park", "Stewart Park"), names(list));
        // The filter changes only the adapter's rows; the tour still holds all four places.
        assertEquals(4, activity.tour.getPlaces().size());

        // The close button clears the query, and all four rows return in nearest-first order.
        search.findViewById(com.google.android.libraries.places.R.id.search_close_btn).performClick();
        AppHarness.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Ithaca Farmers Market", names(list).get(0));
    }
}
