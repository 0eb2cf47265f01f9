/*
 * Shows one place's detail screen: title, square photo pager, HTML description, media and share
 * buttons, and a favorite toggle. onCreate reads the place and its mode flags from the intent,
 * decides which action buttons appear, builds a full HTML page around the description and loads it
 * into a WebView, and collects photo URLs with the primary image first. A timer starts at the end
 * of onCreate. Back, the up arrow and Continue all leave through onBackPressed, which clears
 * embedded media, then recordView reports the view or visit over the network and finishes. The
 * outcome depends on whether the screen came from the directory or was GPS-triggered. onDestroy
 * clears media again and destroys the WebView.
 */
package com.bribera.tourguide;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ImagePagerAdapter;
import app.installation.AppSettings;
import app.listeners.AppConfig;
import app.listeners.BaseActivity;
import app.listeners.FavoriteToggleClickListener;
import app.listeners.PlacePhotoPageChangeListener;
import app.listeners.PlaceAudioClickListener;
import app.listeners.PlaceErrorLogger;
import app.listeners.PlaceInfoClickListener;
import app.listeners.PlaceLayoutMeasureTask;
import app.listeners.PlaceNavigateClickListener;
import app.listeners.PlaceResponseLogger;
import app.listeners.PlaceScrollListener;
import app.listeners.PlaceScrollToTopListener;
import app.listeners.PlaceVideoClickListener;
import app.listeners.PlaceWebViewClient;
import app.listeners.SharePlaceClickListener;
import app.setup.TimingState;
import app.view.util.ViewUtils;
import app.ui.FullscreenChromeClient;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Image;
import com.bribera.tourguide.models.Place;

import java.util.LinkedList;

public class PlaceActivity extends BaseActivity {

    public Place place;
    public LinkedList<String> imageUrls;
    /**
     * Public so the listener objects constructed with this activity can read and write them.
     */
    public int pagerHeight, scrollOffset;
    public boolean gpsTriggered, isDriving;
    public Boolean fromDirectory = Boolean.FALSE;
    public boolean viewingFromMap = false;
    public String mediaBaseUrl, hashtag;
    public Integer tourId;
    /**
     * Created at the end of onCreate; recordView reads it, so recordView must not run before
     * onCreate completes.
     */
    public TimingState viewTimer;

    public View gradientTopView;
    public TextView photoCountView, placeNameView, noPhotoTextView;
    public Button shareButton, favoriteButton, startTourButton, continueButton, playAudioButton, playVideoButton;
    public WebView descriptionWebView, commentsWebView;
    public ViewPager imagePager;
    public ScrollView scrollView;
    public ActionBar actionBar;
    public Drawable actionBarBackground;

    public static final int DEFAULT_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place);

        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        place = (Place) this.getIntent().getSerializableExtra("PLACE");
        tourId = (Integer) this.getIntent().getSerializableExtra("TOUR_ID");
        mediaBaseUrl = (String) this.getIntent().getSerializableExtra("MEDIA_BASE");

        // Unboxing a missing Boolean extra throws NullPointerException, which is swallowed. The
        // field then keeps its default of false (and null for hashtag).
        try { viewingFromMap = (Boolean) this.getIntent().getSerializableExtra("VIEWING_FROM_MAP"); } catch (Exception e) {}
        try { gpsTriggered = (Boolean) this.getIntent().getSerializableExtra("GPS_TRIGGERED"); } catch (Exception e) {}
        try { hashtag = (String) this.getIntent().getSerializableExtra("HASHTAG"); } catch (Exception e) {}
        // Same pattern: a missing or wrongly typed FROM_DIRECTORY leaves the field at
        // Boolean.FALSE.
        try { fromDirectory = ((Boolean)this.getIntent().getSerializableExtra("FROM_DIRECTORY")).booleanValue();  } catch (Exception e) {}
        try { ((Boolean)this.getIntent().getSerializableExtra("IS_DIRECTORY")).booleanValue();  } catch (Exception e) {}
        try { ((Boolean)this.getIntent().getSerializableExtra("IS_EVENT")).booleanValue();  } catch (Exception e) {}
        // The Object is cast to Boolean and then unboxed, so a missing IS_DRIVING also ends in the
        // catch and stays false.
        try { isDriving = (boolean)this.getIntent().getSerializableExtra("IS_DRIVING");  } catch (Exception e) {}

        ActionBar actionBar_ = getSupportActionBar();
        actionBar_.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar_.setDisplayHomeAsUpEnabled(true);
        if (place != null) {
            setupActionBar(place.getName(), false);
            try {
                // actionBarView comes from the base class after setupActionBar. Any failure here
                // is logged instead of stopping the screen.
                actionBarView.setOnClickListener(new PlaceScrollToTopListener(this));
            } catch (Exception e) {
                Log.e("PlaceActivity", e.getMessage());
            }
        }

        actionBar = getSupportActionBar();
        if (AppSettings.transparentNavBar) {
            actionBar_.setBackgroundDrawable(null);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            tintStatusBar(Color.TRANSPARENT);
            actionBarBackground = getResources().getDrawable(R.drawable.action_bar_background);
            actionBarBackground.setAlpha(0);
            actionBar.setBackgroundDrawable(actionBarBackground);
        }
        scrollView = findViewById(R.id.place_scrollView);
        gradientTopView = findViewById(R.id.place_viewGradientTop);
        placeNameView = findViewById(R.id.place_textViewPlaceName);
        shareButton = findViewById(R.id.place_buttonShare);
        favoriteButton = findViewById(R.id.place_buttonFavorite);
        continueButton = findViewById(R.id.place_buttonContinue);
        startTourButton = findViewById(R.id.place_buttonStartTour);
        playAudioButton = findViewById(R.id.place_buttonPlayAudio);
        playVideoButton = findViewById(R.id.place_buttonPlayVideo);
        imagePager = findViewById(R.id.place_viewPagerImages);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imagePager.getLayoutParams();
        if (params != null) {
            // Makes the photo pager square, with each side equal to the screen width in pixels.
            params.width = params.height = AppController.getInstance().getScreenWidth();
        }

        // fromDirectory is checked first, so it wins when viewingFromMap is also true. Example:
        // both true shows Start Tour with the navigation label and hides Continue.
        if (fromDirectory) {
            startTourButton.setVisibility(View.VISIBLE);
            // Driving mode gets a fixed label for opening the maps app; otherwise the configured
            // navigation label is used.
            startTourButton.setText(isDriving ? "Open Navigation in Maps" : AppSettings.textStartNavigation);
            continueButton.setVisibility(View.GONE);
        } else if (viewingFromMap) {
            startTourButton.setVisibility(View.GONE);
            continueButton.setVisibility(View.VISIBLE);
        } else {
            startTourButton.setVisibility(View.VISIBLE);
            continueButton.setVisibility(View.GONE);
        }

        imagePager.setBackgroundResource(R.color.whitelabel_dark_background);
        noPhotoTextView = findViewById(R.id.place_textViewNoPhoto);
        photoCountView = findViewById(R.id.place_photoCount);


        // Set fonts


        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            placeNameView.setTypeface(font, Typeface.NORMAL);
            placeNameView.setTextSize(getResources().getInteger(R.integer.tour_name_font_size));
            noPhotoTextView.setTypeface(font, Typeface.NORMAL);
            noPhotoTextView.setTextSize(getResources().getInteger(R.integer.no_photo_font_size));
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            startTourButton.setTypeface(font, Typeface.NORMAL);
            startTourButton.setTextSize(AppSettings.buttonFontSize);
            continueButton.setTypeface(font, Typeface.NORMAL);
            continueButton.setTextSize(AppSettings.buttonFontSize);
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            photoCountView.setTypeface(font, Typeface.NORMAL);
            photoCountView.setTextSize(10);
            playVideoButton.setTypeface(font, Typeface.NORMAL);
            playVideoButton.setTextSize(AppSettings.buttonFontSize);
            playAudioButton.setTypeface(font, Typeface.NORMAL);
            playAudioButton.setTextSize(AppSettings.buttonFontSize);
        } catch (Exception e) {}



        // Make gradient transparent
        if (!AppSettings.transparentNavBar) {
            // Only the opaque-bar layout dims the top gradient, to 20% opacity. The transparent
            // layout keeps the alpha set in the layout file.
            gradientTopView.setAlpha(0.2f);
        }


        descriptionWebView = findViewById(R.id.place_webViewDescription);
        commentsWebView = findViewById(R.id.place_webViewComments);
        descriptionWebView.setWebViewClient(new PlaceWebViewClient(this, this));
        LinearLayout linearLayout = findViewById(R.id.place_linearLayout);
        CoordinatorLayout coordinatorLayout = findViewById(R.id.place_coordinatorLayout);
        descriptionWebView.setWebChromeClient(new FullscreenChromeClient(this, linearLayout, coordinatorLayout));
        descriptionWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        playAudioButton.setOnClickListener(new PlaceAudioClickListener(this));
        playVideoButton.setOnClickListener(new PlaceVideoClickListener(this));
        continueButton.setOnClickListener(new PlaceInfoClickListener(this));
        startTourButton.setOnClickListener(new PlaceNavigateClickListener(this));
        imagePager.addOnPageChangeListener(new PlacePhotoPageChangeListener(this));

        if (AppSettings.transparentNavBar) {
            scrollView.setOnScrollChangeListener(new PlaceScrollListener(this));
        }

        placeNameView.setText(place.getName());

        WebSettings settings = descriptionWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMediaPlaybackRequiresUserGesture(false);


        String dataStr = "";
        // Check for existing description
        if (!place.getDescription().trim().isEmpty()) {
            dataStr = dataStr + place.getDescription();
        } else {
            dataStr = dataStr
                    + "There was no description provided for this point of interest.";
        }

        descriptionWebView.getSettings().setDefaultTextEncodingName("utf-8");
        String data = dataStr;
        // Strips every CR and LF from the description before it is placed in the HTML body.
        data = data.replaceAll("(\r\n|\n|\r)", "");
        // Descriptions without an iframe may be linkified by turning them into spans and back into
        // HTML. Those with an iframe skip that conversion and get JavaScript enabled instead, so
        // the embedded frames' scripts can run.
        if (! data.contains("<iframe")) {
            if (AppSettings.webviewLinkify) {
                data = Html.toHtml(ViewUtils.htmlToLinkedText(data));
            }
        } else  {
            descriptionWebView.getSettings().setJavaScriptEnabled(true);
        }

        String embedStyle = ViewUtils.buildEmbedStyle();
        // These containers give stopMedia fixed element ids to empty when the page has to go
        // silent.
        String embedContainers =
                "<div id=\"bribera-audio-embed\"></div>" +
                "<div id=\"bribera-video-container\">" +
                "<div id=\"bribera-video-embed\"></div>" +
                "</div>";

        String html = "<!doctype html><html lang=\"en\"><head><meta charset=\"utf-8\">" +
                ViewUtils.buildWebViewStyle(this) +
                "<meta name=\"format-detection\" content=\"email=yes\" />" +
                "<meta name=\"format-detection\" content=\"telephone=yes\" />\n" +
                "<meta name=\"format-detection\" content=\"address=yes\" />\n";
        html += embedStyle;
        html += "</head><body>" + embedContainers + data;

        // Adds the SoundCloud player API script only when the body holds a SoundCloud iframe
        // asking to autoplay. All three substrings must be present.
        if (data.contains("iframe") && data.contains("soundcloud") && data.contains("auto_play=true")) {
            html += "<script src=\"https://w.soundcloud.com/player/api.js\" type=\"text/javascript\"></script>";
        }

        html += "</body></html>";

        // Loads the page with an https base URL so that relative links and embeds resolve against
        // that origin instead of a data URL.
        descriptionWebView.loadDataWithBaseURL(
                "https://exampletours.example", html, "text/html; charset=utf-8", "UTF-8", null);

        place.getName();
        if (hashtag != null) {
            hashtag.isEmpty();
        }
        if (getImageUrl() != null) {
            getImageUrl().replace("api.", "tours.");
        }

        if (place.getCanonicalUrl() != null && !place.getCanonicalUrl().isEmpty()) {
            place.getCanonicalUrl();
        }
        place.getId();

        shareButton.setOnClickListener(new SharePlaceClickListener(this, this));
        favoriteButton.setOnClickListener(new FavoriteToggleClickListener(this));

        if (!AppSettings.enableShare) {
            shareButton.setVisibility(View.INVISIBLE);
        }

        // Load images onto pager
        if (place.getImage() == null) {
            noPhotoTextView.setVisibility(View.VISIBLE);
        } else {

            LinkedList<String> tmpImages = new LinkedList<String>();
            LinkedList<String> tmpAttr = new LinkedList<String>();

            // Add primary image first
            if (place.getImage() != null && !place.getImage().getFilename().isEmpty()) {
                // Example URL: base "m/", filename "abc", extension "jpg" gives "m/abc_large.jpg".
                // getImageUrl builds the same string.
                tmpImages.add(mediaBaseUrl + place.getImage().getFilename()
                        + "_large." + place.getImage().getExtension());
                tmpAttr.add(place.getImage().getAttribution());
            }

            // Gallery images come after the primary one. A URL already in the list, such as the
            // primary image repeated, is skipped. tmpAttr is filled at the same points, so index i
            // in both lists refers to the same photo.
            for (int i = 0; i < place.getImages().size(); i++) {
                try {
                    Image image = (Image) place.getImages().get(i);
                    if (image != null && !image.getFilename().isEmpty()) {
                        String imgUrl = mediaBaseUrl + image.getFilename()
                                + "_large." + image.getExtension();
                        if (!tmpImages.contains(imgUrl)) {
                            tmpImages.add(imgUrl);
                            tmpAttr.add(image.getAttribution());
                        }
                    }
                } catch (Exception e) {}
            }

            // Can be zero when the primary image has an empty filename and no gallery image
            // qualifies; the no-photo text then shows.
            if (tmpImages.size() > 0) {

                noPhotoTextView.setVisibility(View.INVISIBLE);

                ImagePagerAdapter adapter = new ImagePagerAdapter(this, tmpImages, tmpAttr);
                adapter.notifyDataSetChanged();
                imagePager.setAdapter(adapter);
                imagePager.getAdapter().notifyDataSetChanged();

                // Show the photo count only when enabled and there is more than one photo
                if (tmpImages.size() > 1 && getResources().getBoolean(R.bool.show_photo_count)) {
                    // The count text always starts at photo 1, matching the pager's first page.
                    photoCountView.setText("Photo 1 of " + tmpImages.size());
                    photoCountView.setVisibility(View.VISIBLE);
                } else {
                    photoCountView.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
                    // Without the count label, the share and favorite buttons get smaller bottom
                    // margins of 13dp and 10dp, converted to pixels and rounded.
                    int bottom = Math.round(ViewUtils.dpToPixels(13, this));
                    shareParams.setMargins(
                            shareParams.leftMargin, shareParams.topMargin, shareParams.rightMargin, bottom);
                    shareButton.setLayoutParams(shareParams);
                    RelativeLayout.LayoutParams favParams = (RelativeLayout.LayoutParams) favoriteButton.getLayoutParams();
                    int b = Math.round(ViewUtils.dpToPixels(10, this));
                    favParams.setMargins(
                            favParams.leftMargin, favParams.topMargin, favParams.rightMargin, b);
                    favoriteButton.setLayoutParams(favParams);
                }

            } else {
                noPhotoTextView.setVisibility(View.VISIBLE);
            }
            // Set even when empty, so imageUrls is null only when the place has no primary image.
            imageUrls = tmpImages;
        }

        if (place != null) {
            // A null or empty URL removes the button from the layout; otherwise its label comes
            // from string resources.
            if (place.getVideoUrl() != null && ! place.getVideoUrl().isEmpty()) {
                playVideoButton.setText(R.string.play_video_place);
            } else {
                playVideoButton.setVisibility(View.GONE);
            }
            if (place.getAudioUrl() != null && ! place.getAudioUrl().isEmpty()) {
                playAudioButton.setText(R.string.play_audio_place);
            } else {
                playAudioButton.setVisibility(View.GONE);
            }
        }

        commentsWebView.setVisibility(View.GONE);
        updateFavoriteButton();

        // Posting to the decor view queues the task to run after onCreate returns, once the views
        // are attached.
        getWindow().getDecorView().post(new PlaceLayoutMeasureTask(this));

        viewTimer = new TimingState();
        viewTimer.startTime = System.currentTimeMillis();
        viewTimer.running = true;
    }


    /**
     * Returns null when there is no primary image or its filename is empty.
     */
    public final String getImageUrl() {
        if (place.getImage() != null && !place.getImage().getFilename().isEmpty()) {
            return mediaBaseUrl + place.getImage().getFilename()
                    + "_large." + place.getImage().getExtension();
        }
        return null;
    }


    public final void updateFavoriteButton() {
        // Favorites are looked up by place id. Example: a favorite shows the red heart at 80%
        // opacity, any other place the plain heart at 50%.
        if (AppController.getInstance().isFavorite(this, place.getId())) {
            favoriteButton.setBackgroundResource(R.drawable.ic_heart_filled_red);
            favoriteButton.setAlpha(0.8f);
        } else {
            favoriteButton.setBackgroundResource(R.drawable.ic_heart_filled);
            favoriteButton.setAlpha(0.5f);
        }
    }


    @Override
    public void onBackPressed() {
        // Media is cleared first. recordView then calls finish itself before the default back
        // handling runs.
        stopMedia();
        recordView();
        super.onBackPressed();
    }

    /**
     * Continue (viewing from the map): back to the map the way Back goes.
     */
    public void showPlaceInfo() {
        onBackPressed();
    }

    public final void recordView() {
        // running is set false before the elapsed time is computed, so the stop time is always
        // used. Example: start 10000 ms and stop 73500 ms give 63 seconds, truncated by integer
        // division.
        viewTimer.stopTime = System.currentTimeMillis();
        viewTimer.running = false;
        long seconds = ((viewTimer.running ? System.currentTimeMillis() : viewTimer.stopTime)
                - viewTimer.startTime) / 1000L;

        String url = AppConfig.baseUrl + "/viewed/" + place.getId() + "/" + ViewUtils.getUuid(this);
        // GPS-triggered opens report to the visited path, which includes the seconds spent. Others
        // use the viewed path, which has no duration.
        if (gpsTriggered) {
            url = AppConfig.baseUrl + "/visited/" + place.getId()
                    + "/" + seconds + "/"
                    + ViewUtils.getUuid(this);
        }
        Log.v("PlaceActivity", url);
        // This constructor of StringRequest, with no method argument, sends a GET. The response
        // and error objects receive this activity.
        Request<String> postRequest = new StringRequest(url,
                new PlaceResponseLogger(this), new PlaceErrorLogger(this));
        // Adjust timeout and retries
        postRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.timeoutMs,
                AppConfig.retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(postRequest);

        if (fromDirectory) {
            // Directory screens finish with their exit transition and set no result.
            finishAfterTransition();
        } else {
            // If continuing tour from position, pass response
            if (gpsTriggered) {
                try {
                    Intent i = new Intent();
                    i.putExtra("CONTINUE_TOUR", true);
                    // Only GPS-triggered views return RESULT_OK with CONTINUE_TOUR. Other
                    // non-directory exits finish without setting a result, so the caller sees
                    // RESULT_CANCELED.
                    setResult(RESULT_OK, i);
                } catch (Exception e) {
                    Log.e("PlaceActivity", e.getMessage());
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    public void stopMedia() {
        // Stops any page load still running, then empties the embed containers by id and by class.
        // Removing the player elements ends their playback.
        descriptionWebView.stopLoading();

        String stopScript = "" +
                "document.getElementById('bribera-audio-embed').innerHTML = '';" +
                "Array.from(document.getElementsByClassName('bribera-audio-embed')).forEach(el => el.innerHTML='');" +
                "document.getElementById('bribera-video-embed').innerHTML = '';" +
                "Array.from(document.getElementsByClassName('bribera-video-embed')).forEach(el => el.innerHTML='');";
        descriptionWebView.evaluateJavascript(stopScript, null);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_place, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow takes the same path as Back, so it also clears media and records the view.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        // Media must be cleared before destroy(), because the WebView cannot run scripts after it
        // is destroyed.
        stopMedia();
        descriptionWebView.destroy();
        super.onDestroy();
    }
}
