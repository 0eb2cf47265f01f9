/*
 * Robolectric tests that open TourActivity with an intent carrying a harness tour, run the main
 * looper until it is idle, and then read the screen's views, its public fields and the intents it
 * started. The helpers turn what the screen holds into plain values. text joins view texts, kept
 * reads private fields by reflection, embedded parses a script's string literal, points lists a
 * stop's line and started takes the next started intent. The tests cover the header and stats,
 * photo pages, the route lines and camera, sharing, media buttons, tracked description links and
 * the screen's fallback when no tour is passed.
 */
package com.bribera.tourguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.adapters.ImagePagerAdapter;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TourActivityTest {

    /** Opens the screen as MainActivity.openTour does for a standard tour (null: no TOUR extra). */
    private static TourActivity open(Tour tour) {
        // All three mode flags are false, so the screen runs as a standard walking tour, and a
        // null tour leaves out the TOUR extra so the screen has to find a tour itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourActivity.class)
                .putExtra("DIRECTORY", false).putExtra("EVENT", false).putExtra("DRIVING", false);
        if (tour != null) {
            intent.putExtra("TOUR", tour);
        }
        // setup() drives the activity through create, start, resume and visible before the test
        // reads any view.
        TourActivity activity = Robolectric.buildActivity(TourActivity.class, intent).setup().get();
        // Tasks posted to the main looper during setup have not run yet, and idling runs them so
        // the assertions see the filled-in screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View... views) {
        StringBuilder s = new StringBuilder();
        for (View v : views) {
            // A space goes only between texts, never in front of the first, so two views read as
            // "Downtown Ithaca Walking Tour" and "By: Historic Ithaca" give one sentence. A view
            // that is not a TextView throws ClassCastException.
            s.append(s.length() == 0 ? "" : " ").append(((TextView) v).getText());
        }
        return s.toString();
    }

    /** What a map stand-in keeps (lines, symbols, style images, a line's points). */
    @SuppressWarnings("unchecked")
    private static <T> T kept(Object owner, String field) throws Exception {
        // getDeclaredField looks only at the runtime class itself and not its superclasses, so the
        // field must be declared directly on the owner's class.
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong T fails only later, with a ClassCastException where
        // the caller uses the value.
        return (T) f.get(owner);
    }

    /** The markup a script puts into the element, read as the page reads its string literal. */
    private static String embedded(String script, String id) throws Exception {
        // The script must begin with exactly this assignment, with single quotes around the id and
        // one space on each side of the equals sign, or the assertion fails and prints the script.
        String start = "document.getElementById('" + id + "').innerHTML = ";
        assertTrue(script, script.startsWith(start));
        // JSONTokener reads the rest as one JSON value, so escaped quotes and newlines in the
        // literal come back as the characters the page would see.
        JSONTokener literal = new JSONTokener(script.substring(start.length()));
        Object markup = literal.nextValue();
        // The literal must be followed directly by a semicolon, so nothing can trail the
        // assignment.
        assertEquals(';', literal.next());
        return (String) markup;
    }

    private static String points(Place stop) throws Exception {
        StringBuilder line = new StringBuilder();
        // Each LatLng becomes "lat,lng", and the pairs are joined with single spaces in the order
        // the line keeps them.
        for (LatLng p : TourActivityTest.<Collection<LatLng>>kept(stop.getPolyline(), "latLngs")) {
            line.append(line.length() == 0 ? "" : " ").append(p.getLatitude()).append(',').append(p.getLongitude());
        }
        return line.toString();
    }

    /** The newest started activity (they come newest first), which must be of that screen. */
    private static Intent started(android.app.Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An intent without a component, such as an implicit VIEW intent, has a null getComponent
        // and fails here with a NullPointerException. The same happens when nothing was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTourAndOpensItsParts() throws Exception {
        TourActivity activity = open(AppHarness.tour(101, null));

        assertEquals("Downtown Ithaca Walking Tour By: Historic Ithaca",
                text(activity.tourNameView, activity.createdByView));
        // The adapter count is the number of photo pages; the label counts from 1, so item 2 reads
        // "Photo 3 of 4".
        assertEquals(4, activity.photoPager.getAdapter().getCount());
        assertEquals("Photo 1 of 4", text(activity.photoCountLabel));
        activity.photoPager.setCurrentItem(2);
        assertEquals("Photo 3 of 4", text(activity.photoCountLabel));
        // about 713 m of route: 0.4 miles, 9 minutes walking plus 3 per stop
        assertEquals("0.4 miles long 21 minute walk 4 stops", text(activity.mileCountView,
                activity.mileCountLabel, activity.minuteCountView, activity.minuteCountLabel,
                activity.placeCountView, activity.placeCountLabel));

        assertEquals(4, activity.placesListView.getAdapter().getCount());
        // Row position 1 is the second stop, and the shown stop number is the position plus one.
        View row = activity.placesListView.getAdapter().getView(1, null, activity.placesListView);
        assertEquals("2 Ithaca Commons Pedestrian mall", text(row.findViewById(R.id.place_row_textViewStopNumber),
                row.findViewById(R.id.place_row_textViewName), row.findViewById(R.id.place_row_textViewDescription)));
        // a drag on the list, which is as tall as its rows, scrolls the page and not the list
        MotionEvent drag = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 60, 0);
        // A true return means the touch listener consumed the move.
        assertTrue(shadowOf(activity.placesListView).getOnTouchListener().onTouch(activity.placesListView, drag));
        // Clicking row 1 starts PlaceActivity with that stop as PLACE and the tour id as a boxed
        // Integer in TOUR_ID.
        shadowOf(activity.placesListView).performItemClick(1);
        Intent place = started(activity, PlaceActivity.class);
        assertEquals("Ithaca Commons", ((Place) place.getSerializableExtra("PLACE")).getName());
        assertEquals(Integer.valueOf(101), place.getSerializableExtra("TOUR_ID"));

        // the whole route and a line per stop; a marker per stop drawn with its number
        assertEquals(5, TourActivityTest.<Collection<?>>kept(activity.polylineManager, "lines").size());
        assertEquals(4, TourActivityTest.<Collection<?>>kept(activity.symbolManager, "symbols").size());
        assertEquals(new java.util.HashSet<>(Arrays.asList("1", "2", "3", "4")),
                TourActivityTest.<Map<?, ?>>kept(activity.mapStyle, "images").keySet());
        // A marker's icon image is named by its stop number, so the fourth stop (index 3) uses
        // image "4", which is one of the style images added just above.
        assertEquals("4", activity.tour.getPlaces().get(3).getMarker().getIconImage());

        activity.startTourButton.performClick();
        // The button and the menu item each start MapActivity with the same tour. Each started()
        // call consumes one intent, so the second check sees only the menu's.
        assertEquals(Integer.valueOf(101), ((Tour) started(activity, MapActivity.class).getSerializableExtra("TOUR")).getId());
        shadowOf(activity).clickMenuItem(R.id.action_start_tour);
        assertEquals(Integer.valueOf(101), ((Tour) started(activity, MapActivity.class).getSerializableExtra("TOUR")).getId());
    }

    @Test
    public void statsUseLocaleUnitsAndQuarterHoursPast90Minutes() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale picks the units, and the finally block restores it so later tests
        // keep their own units.
        Locale.setDefault(Locale.UK);
        try {
            Tour tour = AppHarness.tour(101, null);
            // 0.07 degrees north: about 7.8 km, 97 minutes, plus 3 for the one stop: 1.67 hours
            tour.setCoords("42.40,-76.50|42.47,-76.50");
            tour.setPlaces(tour.getPlaces().subList(0, 1));
            TourActivity activity = open(tour);
            // 100 minutes is 1.67 hours; shown as 1.5 rather than 1.75, it is rounded down to a
            // quarter hour. One stop also gives the singular "stop".
            assertEquals("7.8 kilometers long 1.5 hour walk 1 stop", text(activity.mileCountView,
                    activity.mileCountLabel, activity.minuteCountView, activity.minuteCountLabel,
                    activity.placeCountView, activity.placeCountLabel));
            // a driving tour has no walking route: no distance, 3 minutes a stop
            Tour driving = AppHarness.tour(105, null);
            // A delta of 0 asks for an exact zero.
            assertEquals(0, driving.getDistance(), 0);
            assertEquals(3 * driving.getPlaces().size(), driving.getDurationMinutes());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void photoPagesSkipRepeatsAndOpenFullScreenWithAttribution() throws Exception {
        Tour tour = AppHarness.tour(101, null);
        // With the default image emptied and stop 2 given stop 1's image, the pages keep the first
        // of each image in order, and the attributions stay parallel to the URLs.
        tour.setDefaultImage("");
        tour.getPlaces().get(1).setImage(tour.getPlaces().get(0).getImage());
        TourActivity activity = open(tour);
        ImagePagerAdapter pages = (ImagePagerAdapter) activity.photoPager.getAdapter();
        String media = tour.getMediaBase();
        assertEquals(Arrays.asList(media + "green_large.png", media + "red_large.png"), pages.urls);
        assertEquals(Arrays.asList("Historic Ithaca", "State Theatre"), pages.attributions);

        activity.photoPager.setCurrentItem(1);
        // The pager is on item 1, and the intent carries that page's URL and attribution
        // (red_large, State Theatre).
        activity.photoPager.getChildAt(0).performClick();
        Intent photo = started(activity, ImageActivity.class);
        assertEquals(media + "red_large.png", photo.getStringExtra("URL"));
        assertEquals("State Theatre", photo.getStringExtra("ATTRIBUTION"));
        ImageActivity full = Robolectric.buildActivity(ImageActivity.class, photo).setup().get();
        // The full-screen view puts "Photo by " in front of the attribution.
        assertEquals("Photo by State Theatre", text(full.attributionText));
        // The image loads asynchronously, so the test polls until a drawable is set.
        AppHarness.waitFor(() -> full.photoView.getDrawable() != null);

        Tour bare = AppHarness.tour(201, null);
        bare.setDefaultImage("");
        for (Place p : bare.getPlaces()) {
            p.setImage(null);
        }
        TourActivity none = open(bare);
        // With no tour image and no stop images there are no pages, so the pager gets no adapter
        // and the no-photo label shows.
        assertNull(none.photoPager.getAdapter());
        assertEquals(View.VISIBLE, none.noPhotoLabel.getVisibility());
    }

    @Test
    public void routeSplitsIntoOneLinePerStopAndTheCameraFitsIt() throws Exception {
        TourActivity activity = open(AppHarness.tour(101, null));
        // each stop's line runs from the previous stop along the route and ends on the stop
        assertEquals("42.4418,-76.4972 42.4418,-76.4972", points(activity.tour.getPlaces().get(0)));
        assertEquals("42.4418,-76.4972 42.4405,-76.497 42.4393,-76.4968 42.4393,-76.4968",
                points(activity.tour.getPlaces().get(1)));
        assertEquals("42.439,-76.5003 42.4396,-76.5006 42.4402,-76.5009 42.4402,-76.5009",
                points(activity.tour.getPlaces().get(3)));
        LatLng centre = activity.mapboxMap.getCameraPosition().target;
        // The camera target is checked to within 0.001 degrees of the centre of the route.
        assertEquals(42.4404, centre.getLatitude(), 0.001);
        assertEquals(-76.49905, centre.getLongitude(), 0.001);

        // a free-roam tour of one place has no bounds to fit: its marker alone
        Tour roam = AppHarness.tour(102, null);
        roam.setPlaces(roam.getPlaces().subList(0, 1));
        assertEquals(1, TourActivityTest.<Collection<?>>kept(open(roam).symbolManager, "symbols").size());
    }

    @Test
    public void shareChooserCarriesNameHashtagAndLink() throws Exception {
        TourActivity activity = open(AppHarness.tour(101, null));
        activity.shareButton.performClick();
        assertEquals("Downtown Ithaca Walking Tour #HistoricIthaca  #ExperienceTennessee"
                + " - https://tours.example/tour/101", sharedText(activity));

        // "0" turns the hashtag off and an empty canonical URL drops the " - link" part, yet the
        // double space before the app hashtag stays.
        activity.tour.setHashtagEnabled("0");
        activity.tour.setCanonicalUrl("");
        activity.shareButton.performClick();
        assertEquals("Downtown Ithaca Walking Tour  #ExperienceTennessee", sharedText(activity));
    }

    private static String sharedText(TourActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent carrying
        // the text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void mediaButtonsEmbedOpenOrRefuseAndHideWhenAbsent() throws Exception {
        Tour urls = AppHarness.tour(101, null);
        urls.setVideoUrl("");
        TourActivity activity = open(urls);
        // An empty video URL hides the video button, while the audio button stays visible with its
        // label.
        assertEquals(View.GONE, activity.playVideoButton.getVisibility());
        assertEquals(View.VISIBLE, activity.playAudioButton.getVisibility());
        assertEquals("Play Tour Audio", text(activity.playAudioButton));
        activity.playAudioButton.performClick();
        assertEquals(Uri.parse("https://historicithaca.example/audio/downtown.mp3"),
                shadowOf(activity).getNextStartedActivity().getData());
        activity.tour.setAudioUrl("historicithaca.example/audio/downtown.mp3");
        activity.playAudioButton.performClick();
        assertEquals(Uri.parse("http://historicithaca.example/audio/downtown.mp3"),
                shadowOf(activity).getNextStartedActivity().getData());
        // Text that does not parse as a link shows the toast and starts nothing, so the next
        // started intent is null.
        activity.tour.setAudioUrl("not a link");
        activity.playAudioButton.performClick();
        assertEquals("Invalid URL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Tour withEmbeds = AppHarness.tour(102, null);
        Field audio = Tour.class.getDeclaredField("audio_oembed");
        audio.setAccessible(true);
        // The private audio_oembed field gets its first seven characters swapped for an opening
        // iframe tag that carries a single-quoted title and a newline. Both must survive escaping
        // into the script, which embedded() checks by parsing the literal back to the same markup.
        audio.set(withEmbeds, "<iframe title='Cornell Chimes'\n" + audio.get(withEmbeds).toString().substring(7));
        TourActivity embeds = open(withEmbeds);
        WebView page = embeds.descriptionWebView;
        embeds.playAudioButton.performClick();
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // With embeds present, the audio button evaluates a script that fills the audio element
        // with the embed markup instead of starting an activity.
        assertEquals(withEmbeds.getAudioEmbed(), embedded(shadowOf(page).getLastEvaluatedJavascript(), "bribera-audio-embed"));
        embeds.playVideoButton.performClick();
        String script = shadowOf(page).getLastEvaluatedJavascript();
        assertEquals(withEmbeds.getVideoEmbed(), embedded(script, "bribera-video-embed"));
        // Playing the video also shows the video container.
        assertTrue(script.contains("('bribera-video-container').style.display = 'block'"));
    }

    @Test
    public void descriptionLinksAreTrackedThenOpened() throws Exception {
        TourActivity activity = open(AppHarness.tour(101, null));
        WebView page = activity.descriptionWebView;
        // The description goes in through loadDataWithBaseURL, and its markup already holds the
        // empty audio embed element and the phone link.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<div id=\"bribera-audio-embed\"></div>"));
        assertTrue(html.contains("href=\"tel:+16075550117\""));

        String[][] links = {{"tel:+16075550117", "phone"}, {"mailto:tours@historicithaca.example", "email"},
                {"http://historicithaca.example/tours", "web"}};
        for (String[] link : links) {
            // Every link is intercepted with a true return, so the WebView never loads it itself.
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link[0]));
            // The tracking path holds the link kind, tour id 101, then the link in UTF-8 Base64.
            // NO_WRAP keeps line breaks out of the path.
            String track = "GET /api/click/" + link[1] + "/101/-1/"
                    + Base64.encodeToString(link[0].getBytes("UTF-8"), Base64.NO_WRAP) + "/";
            // The tracking request is sent asynchronously, so the test polls the harness server's
            // request log for it.
            AppHarness.waitFor(() -> AppHarness.server().requests().stream().anyMatch(r -> r.startsWith(track)));
        }
        Intent web = started(activity, BrowserActivity.class);
        assertEquals("http://historicithaca.example/tours", web.getStringExtra("URL"));
        // Started intents come back newest first, so after the web link the email link (i = 1)
        // comes before the phone link (i = 0).
        for (int i = 1; i >= 0; i--) {
            Intent system = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + links[i][0], system.getAction() + " " + system.getData());
        }

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        WebView inside = browser.webView;
        assertEquals("http://historicithaca.example/tours", shadowOf(inside).getLastLoadedUrl());
        // The in-app browser sends this Referer header with the first load.
        assertEquals("https://trailmark.example", shadowOf(inside).getLastAdditionalHttpHeaders().get("Referer"));
        // a link followed inside stays there, and its page's title becomes the screen's
        assertFalse(shadowOf(inside).getWebViewClient().shouldOverrideUrlLoading(inside, "http://historicithaca.example/visit"));
        shadowOf(inside).getWebViewClient().onPageFinished(inside, "http://historicithaca.example/visit");
        assertEquals(inside.getTitle(), browser.getTitle().toString());
        shadowOf(browser).clickMenuItem(R.id.menu_browser_open_external);
        // Open-external starts a VIEW intent for the page now shown, not for the first URL.
        assertEquals(Uri.parse("http://historicithaca.example/visit"), shadowOf(browser).getNextStartedActivity().getData());
        shadowOf(browser).clickMenuItem(R.id.menu_browser_close);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void withoutATourShowsTheLastCachedTour() throws Exception {
        // nothing cached yet: the screen opens empty
        assertNull(open(null).tour);
        // Opening tour 201 leaves it as the cached tour, which the next open without a tour shows.
        open(AppHarness.tour(201, null));
        TourActivity cached = open(null);
        assertEquals("Lower Broadway Music Walk", text(cached.tourNameView));
    }
}
