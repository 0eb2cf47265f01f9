/*
 * Shows one tour's detail screen. onCreate finds and styles the views, starts the route map, and
 * takes the tour from the launching intent's "TOUR" extra or from the cache. It then calls
 * bindTour to fill the title, HTML description, photo pager, stat bar, categories, place list and
 * media buttons. The map arrives later in onMapReady, which draws a faint whole-route line,
 * per-place segments and numbered markers, then fits the camera; routeFitted tells the marker step
 * whether fitCameraToRoute already placed it. Fields are public, and the listeners and adapters
 * are built with this activity as an argument.
 */
package com.bribera.tourguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ImagePagerAdapter;
import app.adapters.PlaceRowAdapter;
import app.installation.AppSettings;
import app.listeners.AudioClickListener;
import app.listeners.BaseActivity;
import app.listeners.PhotoPageChangeListener;
import app.listeners.PlaceItemClickListener;
import app.listeners.ScrollActionTouchListener;
import app.listeners.ShareClickListener;
import app.listeners.TourBrowserWebViewClient;
import app.listeners.TourLayoutMeasureTask;
import app.listeners.TourMapOpenListener;
import app.listeners.TourScrollListener;
import app.listeners.TourScrollToTopListener;
import app.listeners.TourWebViewClient;
import app.listeners.VideoClickListener;
import app.setup.DistanceUnits;
import app.view.util.ViewUtils;
import app.ui.FullscreenChromeClient;

import com.mapbox.mapboxsdk.exceptions.InvalidLatLngBoundsException;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements OnMapReadyCallback so that routeMapView.getMapAsync(this) in onCreate hands the
 * finished map back to onMapReady.
 */
public class TourActivity extends BaseActivity
        implements OnMapReadyCallback
{
    // Tour model object bound to the UI elements
    public Tour tour;
    
    // UI references
    public ScrollView scrollView;
    public TextView tourNameView;
    public TextView createdByView;
    public WebView descriptionWebView;
    public WebView commentsWebView;
    public Button startTourButton;
    public ViewPager photoPager;
    /**
     * Image URLs given to the photo pager by bindTour, in pager order: the default image first,
     * then distinct place images. Stays null until bindTour reaches the photo step.
     */
    public LinkedList<String> photoUrls;
    public TextView noPhotoLabel;
    public TextView photoCountLabel;
    /**
     * Stat bar values. Each has a matching label view that bindTour fills with unit text such as
     * "miles long" or "hour walk".
     */
    public TextView mileCountView;
    public TextView minuteCountView;
    public TextView placeCountView;

    public TextView mileCountLabel;
    public TextView minuteCountLabel;
    public TextView placeCountLabel;

    public TextView category1View;
    public TextView category2View;
    public TextView category3View;
    public ListView placesListView;
    public Button shareButton;
    public Button playAudioButton;
    public Button playVideoButton;
    public View gradientTopView;
    public TextView routeOverviewLabel;
    public TextView whatYoullSeeLabel;
    public TextView tapPlaceLabel;

    public MapView routeMapView;
    /**
     * Set at the start of onMapReady and null before then, so fitCameraToRoute can only run once
     * the map is ready.
     */
    public MapboxMap mapboxMap;
    /**
     * Style returned when the streets style finishes loading; each marker image is registered on
     * it under its stop number.
     */
    public Style mapStyle;
    /**
     * Both managers are built inside the style-loaded callback because they need the loaded style.
     * polylineManager holds the faint full-route line and every per-place segment.
     */
    public SymbolManager symbolManager;
    public LineManager polylineManager;
    public ActionBar actionBar;
    /**
     * Kept only in transparent nav bar mode, where it is installed with alpha 0, fully transparent
     * on the 0 to 255 scale.
     */
    public Drawable actionBarBackground;
    /**
     * Set by fitCameraToRoute once it moves the camera. While it stays false, or for free roam
     * tours, the marker step fits the camera to the place markers instead.
     */
    public boolean routeFitted = false;

    public int savedScrollOffset;
    public int savedPosition;

    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mapbox has to be initialized before setContentView inflates the layout holding the
        // MapView, so this call comes first.
        Mapbox.getInstance(this, getResources().getString(R.string.mapbox_api_key));
        setContentView(R.layout.activity_tour);
        
        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints it in the action bar text color.
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Holds the enter transition while views are found and styled;
        // supportStartPostponedEnterTransition further down releases it before the tour is bound.
        supportPostponeEnterTransition();
        
        scrollView = findViewById(R.id.tour_scrollView);
        gradientTopView = findViewById(R.id.tour_viewGradientTop);

        // get the references to the views we need to manipulate programatically
        photoPager = findViewById(R.id.tour_viewPager);
        tourNameView = findViewById(R.id.textViewTourName);
        createdByView = findViewById(R.id.tour_textViewCreatedBy);
        shareButton = findViewById(R.id.tour_buttonShare);
        startTourButton = findViewById(R.id.buttonStartTour);
        playAudioButton = findViewById(R.id.tour_buttonPlayAudio);
        playVideoButton = findViewById(R.id.tour_buttonPlayVideo);
        mileCountView = findViewById(R.id.tour_textViewMileCount);
        mileCountLabel = findViewById(R.id.tour_textViewMileCountLabel);
        minuteCountView = findViewById(R.id.tour_textViewMinuteCount);
        minuteCountLabel = findViewById(R.id.tour_textViewMinuteCountLabel);
        placeCountView = findViewById(R.id.tour_textViewPlaceCount);
        placeCountLabel = findViewById(R.id.tour_textViewPlaceCountLabel);

        // These text appearances are applied first. The font blocks below then override typeface
        // and size wherever their asset loads.
        mileCountView.setTextAppearance(this, R.style.status_bar_large_text);
        minuteCountView.setTextAppearance(this, R.style.status_bar_xlarge_text);
        placeCountView.setTextAppearance(this, R.style.status_bar_large_text);
        mileCountLabel.setTextAppearance(this, R.style.status_bar_small_text);
        minuteCountLabel.setTextAppearance(this, R.style.status_bar_small_text);
        placeCountLabel.setTextAppearance(this, R.style.status_bar_small_text);

        category1View = findViewById(R.id.tour_textViewCategory1);
        category2View = findViewById(R.id.tour_textViewCategory2);
        category3View = findViewById(R.id.tour_textViewCategory3);
        placesListView = findViewById(R.id.tour_listViewPlaces);
        noPhotoLabel = findViewById(R.id.tour_textViewNoPhoto);
        photoCountLabel = findViewById(R.id.tour_photoCount);

        routeOverviewLabel = findViewById(R.id.tour_textViewRouteOverview);
        whatYoullSeeLabel = findViewById(R.id.tour_textViewWhatYoullSee);
        tapPlaceLabel = findViewById(R.id.tour_textViewTapPlace);

        // size the photo pager as a square based on the width of the screen
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) photoPager.getLayoutParams();
        // Width and height both take the screen width, so on a 1080-pixel-wide screen the pager is
        // 1080 by 1080.
        if (viewParams != null) {
            viewParams.width = viewParams.height = AppController.getInstance().getScreenWidth();
        }

        // offset the "top of the page" inside a transparent nav bar for layout purposes
        if (AppSettings.transparentNavBar) {
            RelativeLayout.LayoutParams paramsCategory1 = (RelativeLayout.LayoutParams) category1View.getLayoutParams();
            // Replaces all four margins: top becomes 85 dp converted to pixels, and left, right
            // and bottom become zero.
            paramsCategory1.setMargins(0, Math.round(ViewUtils.dpToPixels(85, this)), 0, 0);
            category1View.setLayoutParams(paramsCategory1);
        }

        // The list never scrolls itself, because updatePlaceList sizes it to the full height of
        // its rows. Touches on it go to ScrollActionTouchListener, which holds this activity.
        placesListView.setOnTouchListener(new ScrollActionTouchListener(this));

        // set translucent backgrounds
        category1View.setBackgroundResource(R.color.whitelabel_background_transparent);
        category2View.setBackgroundResource(R.color.whitelabel_background_transparent);
        category3View.setBackgroundResource(R.color.whitelabel_background_transparent);

        photoPager.setBackgroundResource(R.color.whitelabel_dark_background);

        /** Apply fonts and font sizes based on global settings **/

        // primary font
        try
        {
            // Each font block is its own try. If the asset fails to load or any call throws, the
            // rest of that block is skipped and those views keep their earlier font and size,
            // while the other two blocks still run.
            Typeface primaryFont = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            tourNameView.setTypeface(primaryFont, Typeface.NORMAL);
            int tourNameFontSize = getResources().getInteger(R.integer.tour_name_font_size);
            tourNameView.setTextSize(tourNameFontSize);

            whatYoullSeeLabel.setTypeface(primaryFont, Typeface.NORMAL);
            int overviewTextFontSize = getResources().getInteger(R.integer.tour_subtitle_font_size);
            whatYoullSeeLabel.setTextSize(overviewTextFontSize);

            routeOverviewLabel.setTypeface(primaryFont, Typeface.NORMAL);
            routeOverviewLabel.setTextSize(overviewTextFontSize);

            category1View.setTypeface(primaryFont, Typeface.NORMAL);
            category1View.setTextSize(getResources().getInteger(R.integer.tour_category_font_size));
            category2View.setTypeface(primaryFont, Typeface.NORMAL);
            category2View.setTextSize(getResources().getInteger(R.integer.tour_category_font_size));
            category3View.setTypeface(primaryFont, Typeface.NORMAL);
            category3View.setTextSize(getResources().getInteger(R.integer.tour_category_font_size));

            noPhotoLabel.setTypeface(primaryFont, Typeface.NORMAL);
            int noPhotoLabelFontSize = getResources().getInteger(R.integer.no_photo_font_size);
            noPhotoLabel.setTextSize(noPhotoLabelFontSize);

            int countFontSize = getResources().getInteger(R.integer.stat_bar_count_font_size);
            mileCountView.setTypeface(primaryFont, Typeface.NORMAL);
            mileCountView.setTextSize(countFontSize);
            minuteCountView.setTypeface(primaryFont, Typeface.NORMAL);
            // The minute count is drawn 4 sp larger than the mile and place counts, for example 24
            // against 20 when the integer resource is 20.
            minuteCountView.setTextSize(countFontSize + 4);
            placeCountView.setTypeface(primaryFont, Typeface.NORMAL);
            placeCountView.setTextSize(countFontSize);
        }
        catch (Exception e)
        {
            // default to out of the box font
        }

        // button font and text size
        try
        {
            Typeface buttonFont = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            startTourButton.setTypeface(buttonFont, Typeface.NORMAL);
            startTourButton.setTextSize(AppSettings.buttonFontSize);
            playVideoButton.setTypeface(buttonFont, Typeface.NORMAL);
            playVideoButton.setTextSize(AppSettings.buttonFontSize);
            playAudioButton.setTypeface(buttonFont, Typeface.NORMAL);
            playAudioButton.setTextSize(AppSettings.buttonFontSize);
        }
        catch (Exception e)
        {
            // default to out of the box font
            Log.e("TourActivity", e.getMessage());
        }

        // secondary font
        try
        {
            Typeface secondaryFont = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            photoCountLabel.setTypeface(secondaryFont, Typeface.NORMAL);
            photoCountLabel.setTextSize(10);
            mileCountLabel.setTypeface(secondaryFont, Typeface.NORMAL);
            mileCountLabel.setTextSize(getResources().getInteger(R.integer.stat_bar_label_font_size));
            minuteCountLabel.setTypeface(secondaryFont, Typeface.NORMAL);
            minuteCountLabel.setTextSize(getResources().getInteger(R.integer.stat_bar_label_font_size));
            placeCountLabel.setTypeface(secondaryFont, Typeface.NORMAL);
            placeCountLabel.setTextSize(getResources().getInteger(R.integer.stat_bar_label_font_size));
            createdByView.setTypeface(secondaryFont, Typeface.NORMAL);
            int createdByFontSize = getResources().getInteger(R.integer.tour_created_by_font_size);
            createdByView.setTextSize(createdByFontSize);

            // place list hint
            tapPlaceLabel.setTypeface(secondaryFont, Typeface.NORMAL);
            tapPlaceLabel.setTextSize(10);
        }
        catch (Exception e)
        {
            // default to out of the box font
        }

        // insert whitelabel form fields
        startTourButton.setText(AppSettings.textStartTour);

        /** add the route overview map on the overview tab **/
        routeMapView = findViewById(R.id.tour_routeOverviewMapView);
        // The saved state passed here is the bundle that onSaveInstanceState fills through
        // routeMapView.onSaveInstanceState.
        routeMapView.onCreate(savedInstanceState);
        // The map is delivered later to onMapReady, which reads tour; tour is only assigned
        // further down in this method.
        routeMapView.getMapAsync(this);

        playAudioButton.setOnClickListener(new AudioClickListener(this));
        playVideoButton.setOnClickListener(new VideoClickListener(this));
        descriptionWebView = findViewById(R.id.webViewTourDescription);
        commentsWebView = findViewById(R.id.tour_webViewComments);
        descriptionWebView.setWebViewClient(new TourBrowserWebViewClient(this, this));
        LinearLayout linearLayout = findViewById(R.id.tour_linearLayout);
        final FullscreenChromeClient fullscreenChromeClient =
                new FullscreenChromeClient(this, linearLayout, scrollView);
        descriptionWebView.setWebChromeClient(fullscreenChromeClient);
        commentsWebView.setWebViewClient(new TourWebViewClient(this));
        // Lets audio and video embedded in the description start playing without a tap.
        descriptionWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // don't force a dark gradient over the top of the image on transparency skins
        if (!AppSettings.transparentNavBar) {
            // With a solid nav bar, the top gradient is dimmed to 20% opacity. With a transparent
            // bar, it keeps the alpha set in the layout.
            gradientTopView.setAlpha(0.2f);
        }

        // Posting to the decor view queues TourLayoutMeasureTask on the main thread, so it runs
        // after onCreate returns rather than inside it.
        getWindow().getDecorView().post(new TourLayoutMeasureTask(this));

        // set the route overview text
        routeOverviewLabel.setText(R.string.tour_free_roam_overview_text);
    
        /** Load the tour object and bind it to the view **/
        
        // start animation to allow layout to finish rendering
        supportStartPostponedEnterTransition();

        // Any exception while reading the extra, caching, loading the cache or binding is only
        // logged. The screen is then partly filled and tour may be null, which the action bar code
        // and onResume check for.
        try
        {
            // use the tour passed in with the intent and cache it,
            // otherwise pull up the last cached tour
            if (getIntent().getSerializableExtra("TOUR") != null) {
                // A tour passed in replaces the cached one, so opening this screen later without
                // the extra shows the last tour that was passed.
                tour = ((Tour) getIntent().getSerializableExtra("TOUR"));
                ViewUtils.cacheTour(this, tour);
            } else {
                // Without the extra the cached tour is used; if that is null, bindTour returns at
                // once and leaves the views as laid out.
                tour = ViewUtils.loadCachedTour(this);
            }

            bindTour();
        }
        catch (Exception e)
        {
            Log.d("TourActivity", "Unable to get tour: " + e.getMessage());
        }

        // wire up the onclick events for the start tour button
        startTourButton.setOnClickListener(new TourMapOpenListener(this));
        // wire up the onclick events for the places list
        placesListView.setOnItemClickListener(new PlaceItemClickListener(this));
        // track which photo is currently showing
        photoPager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        if (AppSettings.transparentNavBar) {
            // The scroll listener is attached only in transparent mode, the same mode in which
            // actionBarBackground below starts at alpha 0.
            scrollView.setOnScrollChangeListener(new TourScrollListener(this));
        }

        /* Setup the action bar */
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces all display flags, which turns off the default title.
        // setDisplayHomeAsUpEnabled then turns the up arrow back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        if (tour != null)
        {
            // The title is set only when the show_titles resource flag is on; otherwise the bar
            // shows no tour name.
            if (getResources().getBoolean(R.bool.show_titles)) {
                // set the toolbar title to the tour name
                setupActionBar(tour.getName(), false);
            }
            
            try {
                // actionBarView comes from BaseActivity. The try keeps a failure here from
                // stopping the rest of onCreate.
                actionBarView.setOnClickListener(new TourScrollToTopListener(this));
            } catch (Exception e) {
                Log.e("TourActivity", e.getMessage());
            }
        }
        
        this.actionBar = getSupportActionBar();

        // start with a transparent nav bar
        if (AppSettings.transparentNavBar) {
            // Clears the bar background and sets the status bar to color 0, which is fully
            // transparent in ARGB, before the alpha-0 drawable is installed.
            actionBar.setBackgroundDrawable(null);
            getWindow().setStatusBarColor(0);
            tintStatusBar(0);

            actionBarBackground = getResources().getDrawable(R.drawable.action_bar_background);
            actionBarBackground.setAlpha(0);
            this.actionBar.setBackgroundDrawable(actionBarBackground);
        }
    }

    /***
     * Bind the loaded tour object to the scroll view
     */
    public void bindTour()
    {
        // Leaves every view as laid out when no tour was loaded.
        if (tour == null)
            return;
        
        tourNameView.setText(tour.getName());
        // With show_created_by off, the line is removed from layout. With it on but no
        // organization name, the line keeps the layout's own text.
        if (!getResources().getBoolean(R.bool.show_created_by))
        {
            createdByView.setVisibility(View.GONE);
        }
        else if ((tour.getOrganizationName() != null) && (!tour.getOrganizationName().isEmpty()))
        {
            createdByView.setText("By: " + tour.getOrganizationName());
        }
        
        /** Render the description as HTML and linkify **/
        // start with the tour description
        String tourDescription = tour.getDescription();
        
        // use utf-8 for international chars
        descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // strip newlines from the description before sending it to the html page
        tourDescription = tourDescription.replaceAll("(\r\n|\n|\r)", "");

        // enable javascript if this tour contains a js enabled media object(e.g., video)
        if (tourDescription.contains("<iframe")) {
            // JavaScript is enabled only for descriptions containing an iframe, and such
            // descriptions skip linkifying, so their markup reaches the page unchanged.
            descriptionWebView.getSettings().setJavaScriptEnabled(true);
        } else {
            // linkify only tours without embedded media
            if (AppSettings.webviewLinkify) {
                // The description becomes linked spanned text, then is turned back into HTML for
                // the page.
                tourDescription = Html.toHtml(ViewUtils.htmlToLinkedText(tourDescription));
            }
        }
        
        // styles for embedded media
        String embedCss = ViewUtils.buildEmbedStyle();

        // include embed div for audio and video embeds
        final String audioEmbedDiv = "<div id=\"bribera-audio-embed\"></div>";
        // stopWebMedia looks up these ids and empties them, so renaming an id means changing both
        // places.
        final String videoEmbedDiv = "<div id=\"bribera-video-container\"><div id=\"bribera-video-embed\"></div></div>";

        // Page order: charset meta, the app style block, email, phone and address format
        // detection, embed CSS, then the two empty embed containers ahead of the description.
        String html = "<!doctype html>"
                + "<html lang=\"en\"><head>"
                + "<meta charset=\"utf-8\">"
                + ViewUtils.buildWebViewStyle(this)
                + "<meta name=\"format-detection\" content=\"email=yes\" />"
                + "<meta name=\"format-detection\" content=\"telephone=yes\" />\n"
                + "<meta name=\"format-detection\" content=\"address=yes\" />\n"
                + embedCss
                + "</head><body>"
                + audioEmbedDiv
                + videoEmbedDiv
                + tourDescription
                + "</body></html>";

        // A fixed base URL lets relative links and iframe sources in the description resolve
        // against it. The MIME type and encoding both declare UTF-8 to match the charset meta tag.
        descriptionWebView.loadDataWithBaseURL("https://tours.example", html, "text/html; charset=utf-8", "UTF-8", null);

        if (tour != null)
        {
            // create an adapter and pass to the view pager
            LinkedList<String> urls = new LinkedList<String>();
            LinkedList<String> attributions = new LinkedList<String>();
            
            // add the tour default image if present
            if (tour.getDefaultImage() != null && !tour.getDefaultImage().isEmpty())
            {
                // When set, the default image is always first in the pager, and its attribution
                // sits at the same index in attributions.
                urls.add(tour.getDefaultImage());
                attributions.add(tour.getDefaultImageAttribution());
            }
            
            // When this resource flag is true, only the default image is shown and place images
            // are never collected.
            boolean firstPhotoOnly = getResources().getBoolean(R.bool.tour_show_primary_photo_only);
            
            if (!firstPhotoOnly)
            {
                // for each place on the tour with an image, add it to the adapter
                for (int p=0; p < tour.getPlaces().size(); p++) {
                    try
                    {
                        Place place = tour.getPlaces().get(p);
                    
                        // A place image with an empty filename is skipped. A null filename, or any
                        // other failure for one place, throws into the catch below, which moves on
                        // to the next place.
                        if (place.getImage() != null && !place.getImage().getFilename().isEmpty())
                        {
                            // For example, media base "media/", filename "falls" and extension
                            // "jpg" give "media/falls_large.jpg".
                            String imageUrl = tour.getMediaBase() + place.getImage().getFilename() + "_large." + place.getImage().getExtension();

                            // Duplicate URLs are dropped, so two stops sharing an image add it
                            // once, and urls and attributions stay the same length.
                            if (!urls.contains(imageUrl)) {
                                urls.add(imageUrl);
                                attributions.add(place.getImage().getAttribution());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // keep going
                    }
                }
            }
            
            // configure the view or show failura
            if (urls.size() > 0)
            {
                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, urls, attributions);
                pagerAdapter.notifyDataSetChanged();
                photoPager.setAdapter(pagerAdapter);
                photoPager.getAdapter().notifyDataSetChanged();
                noPhotoLabel.setVisibility(View.INVISIBLE);
                
                // With two or more photos and the flag on, the label reads, for example, "Photo 1
                // of 4". With a single photo or the flag off, the label is removed and the share
                // button's bottom margin drops to 10 dp.
                if (urls.size() > 1 && getResources().getBoolean(R.bool.show_photo_count)) {
                    photoCountLabel.setText("Photo 1 of " + urls.size());
                    photoCountLabel.setVisibility(View.VISIBLE);
                } else {
                    photoCountLabel.setVisibility(View.GONE);
                    
                    // shared button hugs the bottom of the screen
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                    int newBottomMargin = Math.round(ViewUtils.dpToPixels(10, this));
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, newBottomMargin);
                    shareButton.setLayoutParams(params);
                }
            }
            else
            {
                // No usable images leaves the pager without an adapter and shows the no-photo
                // label over it.
                noPhotoLabel.setVisibility(View.VISIBLE);
            }
            
            // hang on to the url list in case the use flips through the images
            photoUrls = urls;
        }
        
        // build placeholder values in case there is an error formatting tour stats
        String mileCount = "-";
        String mileCountLabelText = "miles long";
        String minuteCount = "-";
        String minuteCountLabelText = "minute walk";
        String placeCount = "-";
        String placeCountLabelText = "stops";

        /**
         * Set the stat bar props
         */
        if (tour != null) {
            try
            {
                // distance
                try
                {
                    // formatDistance supplies both the number and the unit text, and the label is
                    // that unit followed by " long".
                    DistanceUnits distanceUnits = ViewUtils.formatDistance((float)tour.getDistance(), true);
                    mileCount = distanceUnits.value;
                    mileCountLabelText = distanceUnits.unit + " long";
                }
                catch (Exception e) {}

                mileCountView.setText(mileCount);
                mileCountLabel.setText(mileCountLabelText);
                
                // minutes
                try
                {
                    String duration = Integer.toString(tour.getDurationMinutes());

                    // Up to 90 minutes the whole minute count is shown. Above 90 the value
                    // switches to hours, rounded down to a quarter hour.
                    if (tour.getDurationMinutes() > 90) {
                        // An hours value of 1.7 gives floor(6.8) * 0.25 = 1.5, shown as "1.5". A
                        // value of 2.0 is shown as "2", since the "##.##" pattern drops trailing
                        // zeros.
                        Double hours = Math.floor(tour.getDurationHours() / 0.25) * 0.25;
                        duration = new DecimalFormat("##.##").format(hours);
                        minuteCountLabelText = "hour walk";
                    }
                    minuteCount = duration;
                }
                catch (Exception e) {}

                minuteCountView.setText(minuteCount);
                minuteCountLabel.setText(minuteCountLabelText);

                // places
                try
                {
                    // Exactly one place gives "1 stop"; zero or several keep "stops". A null
                    // places list throws, and the count shows "?".
                    placeCount = Integer.toString(tour.getPlaces().size());
                    if (tour.getPlaces().size() == 1)
                        placeCountLabelText = "stop";
                }
                catch (Exception e)
                {
                    placeCount = "?";
                }

                placeCountView.setText(placeCount);
                placeCountLabel.setText(placeCountLabelText);

            }
            catch (Exception e)
            {
                // no stats
                Log.e("TourActivity", "Error rendering stat bar... " + e.getMessage());
            }
        }
        
        // categories
        category1View.setVisibility(View.INVISIBLE);
        // All three start hidden, so only categories that exist and are not blank appear. A
        // missing index throws and keeps that view hidden.
        category2View.setVisibility(View.INVISIBLE);
        category3View.setVisibility(View.INVISIBLE);
        if (tour != null) {
            try
            {
                // Whitespace-only names count as absent. For example, categories ["Parks", " "]
                // show only the first label, and a one-item list hides the second and third.
                if (tour.getCategories().get(0) != null && !tour.getCategories().get(0).trim().isEmpty())
                {
                    category1View.setVisibility(View.VISIBLE);
                    category1View.setText(tour.getCategories().get(0));
                }
            }
            catch (Exception e)
            {
                category1View.setVisibility(View.INVISIBLE);
            }

            try
            {
                if (tour.getCategories().get(1) != null && !tour.getCategories().get(1).trim().isEmpty())
                {
                    category2View.setVisibility(View.VISIBLE);
                    category2View.setText(tour.getCategories().get(1));
                }
            }
            catch (Exception e)
            {
                category2View.setVisibility(View.INVISIBLE);
            }

            try
            {
                if (tour.getCategories().get(2) != null && !tour.getCategories().get(2).trim().isEmpty())
                {
                    category3View.setVisibility(View.VISIBLE);
                    category3View.setText(tour.getCategories().get(2));
                }
            }
            catch (Exception e)
            {
                category3View.setVisibility(View.INVISIBLE);
            }
        }
        
        // list places
        updatePlaceList();
    
        // hide the comments view
        commentsWebView.setVisibility(View.GONE);
        
        String tourPostId = (tour.getCanonicalUrl() != null && !tour.getCanonicalUrl().isEmpty()) ? tour.getCanonicalUrl() : "0";
        
        String pageTitle = tour.getName();
        
        if (tour.getHashtagEnabled() && !tour.getHashtag().isEmpty())
        {
            String hashtag = tour.getHashtag();
        }
        
        View.OnClickListener buttonShareListener = new ShareClickListener(this, this);
        shareButton.setOnClickListener(buttonShareListener);

        // INVISIBLE hides the share button but still reserves its space in the layout.
        if (!AppSettings.enableShare)
            shareButton.setVisibility(View.INVISIBLE);

        if (tour != null) {

            // hide the video button if not populated
            if (tour.getVideoUrl() != null && !tour.getVideoUrl().isEmpty()) {
                playVideoButton.setText(R.string.play_video_tour);
            } else {
                playVideoButton.setVisibility(View.GONE);
            }

            if (tour.getAudioUrl() != null && !tour.getAudioUrl().isEmpty()) {
                playAudioButton.setText(R.string.play_audio_tour);
            } else {
                playAudioButton.setVisibility(View.GONE);
            }
        }
    }

    public void updatePlaceList()
    {
        // Rebuilds the adapter from the tour's places on each call, so tour must be non-null.
        // onResume checks that before calling.
        PlaceRowAdapter placesAdapter = new PlaceRowAdapter(this, tour.getMediaBase(), tour.getPlaces(), this);
        placesListView.setAdapter(placesAdapter);

        // measure and build a height wrapper
        ListAdapter listAdapter = placesListView.getAdapter();
        if (listAdapter != null)
        {
            // The spec mode is UNSPECIFIED, so rows are measured at their natural width rather
            // than constrained to the list's current width.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(placesListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int desiredHeight = 0;
            View view = null;
            
            for (int i=0; i < listAdapter.getCount(); i++)
            {
                // The previous row view is passed back as the recycled view, so the adapter may
                // refill one view for every row; only each measured height is kept.
                view = listAdapter.getView(i, view, placesListView);

                if (i == 0) {
                    // Gives the first row WRAP_CONTENT height params before measuring. A view
                    // recycled for later rows keeps them.
                    ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(vlp);
                }

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                desiredHeight += view.getMeasuredHeight();
            }
            
            ViewGroup.LayoutParams parms = placesListView.getLayoutParams();
            int dheight = placesListView.getDividerHeight();
            // Rows of 120, 96 and 120 pixels with a 2-pixel divider give 336 + 2 * 2 = 340. An
            // empty adapter gives 0, because max stops the divider count going below zero.
            parms.height = desiredHeight + Math.max(0, listAdapter.getCount() - 1) * dheight;
            placesListView.setLayoutParams(parms);
            placesListView.requestLayout();
        }
    }
    
    /***
     * Fit the camera to the route coordinates, or zoom to the first place
     */
    public final void fitCameraToRoute(List<LatLng> coordinates) {
        // With two or more points, the camera fits their bounding box and then zooms out half a
        // level. With zero or one point, it animates to the first place instead. routeFitted is
        // set only when one of these branches runs, and mapboxMap must already be set.
        if (coordinates.size() > 1) {
            ArrayList<LatLng> points = new ArrayList<>();
            points.addAll(coordinates);
            if (points.size() < 2) {
                throw new InvalidLatLngBoundsException(points.size());
            }

            // Bounds start inverted (south 90, north -90, west at the largest double, east at its
            // negative) so the first point sets all four. For example, points (36.1, -86.8) and
            // (36.2, -86.7) give south 36.1, north 36.2, west -86.8 and east -86.7.
            double south = 90.0;
            double west = Double.MAX_VALUE;
            double north = -90.0;
            double east = -Double.MAX_VALUE;
            for (LatLng point : points) {
                double latitude = point.getLatitude();
                double longitude = point.getLongitude();
                south = Math.min(south, latitude);
                west = Math.min(west, longitude);
                north = Math.max(north, latitude);
                east = Math.max(east, longitude);
            }
            // This constructor takes north, east, south and west in that order.
            LatLngBounds mapBounds = new LatLngBounds(north, east, south, west);

            // No extra padding is requested here; the half-level zoom-out below is what leaves
            // space around the route.
            CameraPosition cameraPosition = mapboxMap.getCameraForLatLngBounds(mapBounds, new int[] { 0, 0, 0, 0 });
            mapboxMap.setCameraPosition(cameraPosition);

            // zoom out by half a level
            CameraUpdate zoomOut = CameraUpdateFactory.zoomBy(-0.5);
            mapboxMap.moveCamera(zoomOut);
        } else if (coordinates.size() <= 1 && tour.getPlaces().get(0) != null) {

            // Reached with zero or one route point: the camera is centered on the first place's
            // own LatLng, using the fixed values passed to CameraPosition.
            LatLng firstPlacePosition = tour.getPlaces().get(0).getLatLng();

            CameraPosition cameraPosition =
                    new CameraPosition(firstPlacePosition,
                            22d,
                            -1d,
                            -1.0,
                            null);

            // animate to the first place over one second
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
            mapboxMap.animateCamera(cameraUpdate, 1000);
        } else {
            return;
        }

        routeFitted = true;
    }

    /**
     * Splits the route into one line per place. It walks the "lat,lng|lat,lng" string from where
     * the previous place stopped and collects points until one equals the place's latitude and
     * longitude. It then draws that run plus the place's LatLng and starts again. For example,
     * coordinates A|B|P1|C|P2 with places at P1 and P2 give segments A,B,P1,P1 and P1,C,P2,P2.
     */
    public static void drawRoutePolylines(Context context, Tour tour, LineManager polylineManager) {
        List<LatLng> polylineCoordinates = new ArrayList<>();
        // The bracketed regex is needed because a bare "|" is an empty alternation and would split
        // between every character.
        String[] coordinates = tour.getCoords().split("[|]");
        int routeCoordinateIdx = 0;

        for (Place place : tour.getPlaces()) {
            int c;
            // The break leaves c on the matched index, so the next place starts with that
            // coordinate. If nothing matches, c ends at coordinates.length and every later place
            // gets no segment.
            for (c = routeCoordinateIdx; c < coordinates.length; ++c) {
                String[] thisCoordinate = coordinates[c].split("[,]");
                LatLng latLngCoordinate = new LatLng(Double.parseDouble(thisCoordinate[0]),
                        Double.parseDouble(thisCoordinate[1]));

                polylineCoordinates.add(latLngCoordinate);

                // The match relies on isSameValue comparing the place's numeric coordinate with
                // the raw string from the route, not on double equality.
                if (ViewUtils.isSameValue(place.getLatitude(), thisCoordinate[0]) && ViewUtils.isSameValue(place.getLongitude(), thisCoordinate[1])) {
                    polylineCoordinates.add(place.getLatLng());
                    Log.d("TourActivity", "Creating polyline for " + place.getStopNumber() + ": " + place.getName());

                    LatLng firstCoord = polylineCoordinates.get(0);
                    LatLng lastCoord = polylineCoordinates.get(polylineCoordinates.size() - 1);
                    Log.d("TourActivity", "From " + firstCoord.getLatitude() + "," + firstCoord.getLongitude()
                            + " to " + lastCoord.getLatitude() + "," + lastCoord.getLongitude());

                    // create the polyline on the route overview map
                    LineOptions polylineOptions = new LineOptions();
                    polylineOptions.withLatLngs(polylineCoordinates);
                    polylineOptions.lineJoin = "round";
                    polylineOptions.lineColor = ViewUtils.colorToRgba(context.getColor(R.color.whitelabel_polyline_color));
                    polylineOptions.lineWidth = 8f;
                    // The created line is stored on the place, tying each stop to its own segment.
                    place.setPolyline(polylineManager.create(polylineOptions));

                    // Clearing here makes each segment start empty, apart from the shared matched
                    // coordinate picked up by the next scan.
                    polylineCoordinates.clear();
                    break;
                }
            }
            // the next place's polyline starts at the matched coordinate
            routeCoordinateIdx = c;
        }
    }

    @Override
    public void onMapReady(MapboxMap map) {

        // Stores the map for fitCameraToRoute, then configures it and loads the style. All drawing
        // waits for the style callback, because the line and symbol managers are built on the
        // loaded style.
        mapboxMap = map;

        // global ui configuration
        mapboxMap.setPadding(20, 20, 20, 20);
        // Every gesture is disabled, so the overview map only shows what the camera code frames.
        // The flags below switch the same gestures off one by one.
        mapboxMap.uiSettings.setAllGesturesEnabled(false);
        UiSettings uiSettings = mapboxMap.uiSettings;
        uiSettings.scrollGesturesEnabled = false;
        uiSettings.rotateGesturesEnabled = false;
        uiSettings.tiltGesturesEnabled = false;
        uiSettings.zoomGesturesEnabled = false;
        uiSettings.doubleTapGesturesEnabled = false;
        uiSettings.quickZoomGesturesEnabled = false;

        // load the map style
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                mapStyle = style;

                // sanity check route coordinates before proceeding
                try {
                    // A null tour or coordinate string throws here. The catch below logs it, and
                    // control moves on to the marker step, which then returns on a null tour.
                    String[] coordinates = tour.getCoords().split("[|]");
                    ArrayList<LatLng> pointList = new ArrayList<LatLng>();

                    // Bad entries are dropped one by one. A non-number or a pair without a comma
                    // is logged and skipped, so "36.1,-86.8|oops|36.2,-86.7" yields two points.
                    for (int c = 0; c < coordinates.length; c++) {
                        String[] coord = coordinates[c].split("[,]");
                        try {
                            pointList.add(new LatLng(Double.parseDouble(coord[0]), Double.parseDouble(coord[1])));
                        } catch (NumberFormatException e1) {
                            Log.e("TourActivity", e1.getMessage());
                        } catch (Exception e2) {
                            Log.e("TourActivity", e2.getMessage());
                        }
                    }

                    GeoJsonOptions options = new GeoJsonOptions();
                    // Sets the GeoJSON simplification tolerance of the line source to 0.3.
                    options.withTolerance(0.3f);
                    polylineManager = new LineManager(routeMapView, mapboxMap, mapStyle, null, options);

                    // a single polyline along all route coordinates
                    LineOptions polylineOptions = new LineOptions();
                    polylineOptions.withLatLngs(pointList);
                    polylineOptions.lineColor = ViewUtils.colorToRgba(getColor(R.color.whitelabel_polyline_color));
                    polylineOptions.lineJoin = "round";
                    polylineOptions.lineWidth = 8f;
                    // The full route is drawn at half opacity; the per-place segments created next
                    // by the same manager set no opacity of their own.
                    polylineOptions.lineOpacity = 0.5f;

                    Line polyline = polylineManager.create(polylineOptions);

                    // draw the per-place polylines
                    drawRoutePolylines(TourActivity.this, tour, polylineManager);
                    // Uses the parsed route points, so the camera frames the whole route, and
                    // routeFitted becomes true if the fit runs.
                    fitCameraToRoute(pointList);

                } catch (Exception e) {
                    Log.e("TourActivity", e.getMessage());
                }

                // add markers for the places; without a tour there are none
                if (tour == null) {
                    return;
                }
                List<Place> places = tour.getPlaces();
                LatLng coordinatesLatLng;
                List<LatLng> latlngList = new ArrayList<>();

                GeoJsonOptions symbolOptions = new GeoJsonOptions();
                symbolOptions.withTolerance(0.4f);

                // Overlap is allowed for both icons and text, so each stop's marker stays shown
                // even when stops are close together.
                symbolManager = new SymbolManager(routeMapView, mapboxMap, mapStyle, null, symbolOptions);
                symbolManager.setIconAllowOverlap(true);
                symbolManager.setTextAllowOverlap(true);

                int fontSize = getResources().getInteger(R.integer.map_marker_font_size);

                // Track and add markers to map for each place on the tour route overview map
                for (int i = 0; i < places.size(); i++) {

                    // i - -1 equals i + 1, so the first place gets "1". The same string names the
                    // style image and the symbol's icon.
                    String stringStopNumber = String.valueOf(i - -1);
                    BitmapDrawable markerDrawable = ViewUtils.createMarkerDrawable(TourActivity.this, R.drawable.whitelabel_marker, String.valueOf(i + 1), fontSize);
                    // The image is registered on the style only when createMarkerDrawable returns
                    // a drawable.
                    if (markerDrawable != null) {
                        mapStyle.addImage(stringStopNumber, markerDrawable);
                    }

                    // Add symbol
                    SymbolOptions symbol = new SymbolOptions();
                    symbol.withLatLng(new LatLng(places.get(i).getLocation().getLatitude(), places.get(i).getLocation().getLongitude()));
                    symbol.iconSize = 1f;
                    symbol.iconImage = stringStopNumber;
                    // Sort keys fall as stop numbers rise: with 3 places, stops 1 to 3 get 13, 12
                    // and 11.
                    symbol.symbolSortKey = tour.getPlaces().size() - i + 10f;

                    symbol.iconOpacity = 1f;
                    symbol.iconAnchor = "bottom";
                    symbol.isDraggable = false;

                    // bind the marker to the place
                    places.get(i).setMarker(symbolManager.create(symbol));

                    coordinatesLatLng = new LatLng(
                            places.get(i).getLocation().getLatitude(),
                            places.get(i).getLocation().getLongitude());
                    latlngList.add(coordinatesLatLng);
                }

                // focus route overview map on the route
                if (!routeFitted || tour.isFreeRoamTour()) {
                    // set the initial map zoom and extents
                    ArrayList<LatLng> arr = new ArrayList<LatLng>();
                    arr.addAll(latlngList);
                    // Fewer than two places have no bounds to fit, so the camera stays. This block
                    // runs when the route fit did not happen or the tour is free roam.
                    if (arr.size() < 2) {
                        return;
                    }

                    // The same inverted-bounds fit as fitCameraToRoute, but over the place
                    // markers. Free roam tours always frame their stops; other tours do so only
                    // when the route fit did not run.
                    double south = 90.0;
                    double west = Double.MAX_VALUE;
                    double east = -Double.MAX_VALUE;
                    double north = -90.0;
                    for (LatLng point : arr) {
                        double latitude = point.getLatitude();
                        double longitude = point.getLongitude();
                        south = Math.min(south, latitude);
                        west = Math.min(west, longitude);
                        north = Math.max(north, latitude);
                        east = Math.max(east, longitude);
                    }
                    LatLngBounds mapBounds = new LatLngBounds(north, east, south, west);

                    CameraPosition cameraPosition = mapboxMap.getCameraForLatLngBounds(mapBounds, new int[]{0, 0, 0, 0});
                    mapboxMap.setCameraPosition(cameraPosition);

                    // zoom out by half a level
                    CameraUpdate zoomOut = CameraUpdateFactory.zoomBy(-0.5);
                    mapboxMap.moveCamera(zoomOut);
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Every lifecycle callback in this activity is forwarded to routeMapView, which relies on
        // them to manage its rendering and resources.
        routeMapView.onLowMemory();
    }
    
    // stop any embedded audio and video in the description
    public void stopWebMedia() {

        // Stops any page load, then empties the audio and video containers by id and every element
        // carrying those class names, which removes the embedded players.
        descriptionWebView.stopLoading();
        String jsCode =
            "document.getElementById('bribera-audio-embed').innerHTML = '';" +
            "Array.from(document.getElementsByClassName('bribera-audio-embed')).forEach(el => el.innerHTML='');" +
            "document.getElementById('bribera-video-embed').innerHTML = '';" +
            "Array.from(document.getElementsByClassName('bribera-video-embed')).forEach(el => el.innerHTML='');";
        // The script runs inside the page; no result is needed, so the callback is null.
        descriptionWebView.evaluateJavascript(jsCode, null);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reloads the comments page; any other result is
        // ignored.
        if ((requestCode == 1) && (resultCode == RESULT_OK)) {
            // reload the comments webview
            commentsWebView.reload();
        }
    }
    
    @Override
    public void onBackPressed() {
        // stop all ambient audio
        stopWebMedia();

        // stopWebMedia runs first, while the description page still exists.
        super.onBackPressed();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tour, menu);
        
        // set the start tour title
        try
        {
            // If the font asset fails to load, the try exits before setTitle, and the item keeps
            // the title from the menu resource.
            Typeface secondaryFont = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            SpannableStringBuilder SS = new SpannableStringBuilder(getString(R.string.text_start_tour));
            MenuItem item = menu.findItem(R.id.action_start_tour);
            item.setTitle(SS);
        }
        catch (Exception e)
        {
            // default to out of the box font
            Log.e("TourActivity", e.getMessage());
        }
        
        super.onCreateOptionsMenu(menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        
        switch (id) {
            // Opens MapActivity with the tour under the same "TOUR" key that onCreate reads. With
            // no tour, the click is still consumed and nothing opens.
            case R.id.action_start_tour:
                if (tour != null) {
                    Intent intent = new Intent(this, MapActivity.class);
                    intent.putExtra("TOUR", tour);
                    startActivity(intent);
                }
                return true;
            case android.R.id.home:
                // Up is routed through onBackPressed, so embedded media stops the same way it does
                // for the back key.
                onBackPressed();
                return true;
        }
        
        return super.onOptionsItemSelected(item);
    }

    /** Mapbox implementation **/

    @Override
    public void onPause() {
        super.onPause();

        routeMapView.onPause();
    }

    @Override
    public void onResume() {
        // The place list is rebuilt on every resume, which needs a tour; onCreate can leave tour
        // null.
        if (tour != null) {
            updatePlaceList();
        }

        routeMapView.onResume();

        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Media is cleared before the WebView is destroyed, since the script needs a live view to
        // run in.
        stopWebMedia();
        descriptionWebView.destroy();

        routeMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        routeMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        // The persistable variant forwards only the regular bundle to the map view.
        routeMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        routeMapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        routeMapView.onStop();
    }
}
