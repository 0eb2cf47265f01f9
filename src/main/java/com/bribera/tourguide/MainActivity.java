package com.bribera.tourguide;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.TourAdapter;
import app.installation.AppSettings;
import app.listeners.BaseActivity;
import app.listeners.AppConfig;
import app.listeners.ErrorDialogRunnable;
import app.listeners.LocationTimeoutRunnable;
import app.listeners.MainRefreshListener;
import app.listeners.MainScrollToTopListener;
import app.listeners.MessageToastRunnable;
import app.listeners.SplashDelayRunnable;
import app.listeners.TourDistanceComparator;
import app.listeners.TourItemClickListener;
import app.view.util.ViewUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.location.FusedLocationProviderClient;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.libraries.places.compat.Place;
import com.google.android.libraries.places.compat.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Tour;
import com.bribera.tourguide.models.Tours;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Main activity. Shows list of tours nearby on startup
 */
public class MainActivity extends BaseActivity implements LifecycleObserver {

    // Loading indicator which covers entire screen
    public RelativeLayout loadingContainer;
    public TextView loadingText;

    /**
     * Replaced as a whole by each successful fetch, never appended to. The adapter casts it to
     * ArrayList, which holds because only an ArrayList is ever assigned.
     */
    public List<Tour> tours = new ArrayList<>();

    /**
     * Fallback coordinates: used when location is unavailable or permission is refused, and for
     * the single retry when no nearby tours come back.
     */
    public static final Double ITHACA_LATITUDE = 42.500000;
    public static final Double ITHACA_LONGITUDE = -76.500000;
    public ListView tourList;
    public TourAdapter tourAdapter;

    public SwipeRefreshLayout swipeContainer;

    /**
     * Request codes must stay distinct: 1 for place search, 2 and 3 in onActivityResult, 50 for
     * the location permission.
     */
    public int placeRequestCode = 1;
    /**
     * Re-entry guard for loadToursNearby. It stays true only while waiting for a first location
     * fix.
     */
    public boolean locating = false;
    /**
     * Cleared on every outcome of a passcode attempt (opened, error, cancelled). Nothing here sets
     * it true.
     */
    public boolean passcodePending;
    public double selectedLatitude = 0;
    public double selectedLongitude = 0;
    /**
     * Never reset, so the fallback retry happens at most once per activity instance. Later empty
     * results show the generic message.
     */
    public boolean fallbackShown = false;
    public Location lastLocation;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;

    public ProgressDialog loadingDialog;
    /*
        Activity shows list of tours
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observe app foreground/background transitions
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        setContentView(R.layout.activity_main);
        passcodePending = false;

        // Integer division, e.g. 268435456 bytes / 1024 / 1024 = 256 MB.
        long maxMemoryMb = Runtime.getRuntime().maxMemory() / 1024L / 1024L;
        Log.i("MainActivity", "Max memory in MB: " + maxMemoryMb);

        // Initialize references to application state

        AppController globals = (AppController) getApplication();

        loadingContainer = findViewById(R.id.main_activityIndicatorContainer);
        ProgressBar loadingIndicator = findViewById(R.id.main_activityIndicator);
        loadingText = findViewById(R.id.main_activityIndicatorText);

        // Construct list of tours on load
        tourList = findViewById(R.id.listView);

        // Enable pull down to refresh swipe gesture
        swipeContainer = findViewById(R.id.tours_swipeContainer);

        // Set separator between tours
        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.tour_list_spacer_color));
        tourList.setDivider(color);
        // Convert spacer height from dp to px
        int margin_px = getResources().getInteger(R.integer.tour_list_spacer_height);
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // dp to px, rounded to nearest: 2 dp at density 2.75 gives 2 * 2.75 + 0.5 = 6.0, so 6 px.
        margin_px = (int) (margin_px * scale + 0.5f);
        // Set the divider height
        tourList.setDividerHeight(margin_px);

        // Set secondary font for loading indicator
        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            loadingText.setTypeface(font, Typeface.NORMAL);
        } catch(Exception e) {
            Log.e("MainActivity", e.getMessage());
        }

        // Register a callback to be invoked when a view is clicked.
        tourList.setOnItemClickListener(new TourItemClickListener(this));
        // Reload tours on pull down
        swipeContainer.setOnRefreshListener(new MainRefreshListener(this));

        /*
            Get and display tours
         */
        // Check location permission (just in case denied on launch) prior to calling getTours
        Boolean locationEnabled = AppController.getInstance().isLocationEnabled(this);
        if (locationEnabled) {
            // Permission may still be missing here; loadToursNearby requests it and loads tours
            // from the permission callback.
            loadToursNearby();
        } else {
            // No access to location. Attempt to load default regional tours
            Thread thread = new Thread(new SplashDelayRunnable(this));
            thread.start();
            // Runs right after starting the thread, without waiting for it.
            loadToursAt(ITHACA_LATITUDE, ITHACA_LONGITUDE);
        }

        // SETUP ACTION BAR

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Display custom view
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Show titles?
        Boolean showTitles = getResources().getBoolean(R.bool.show_titles);
        if(showTitles) {
            setupActionBar(getTitle().toString(), true);
        }
        // Scroll to top on title click
        try {
            // Any failure here is only logged, so startup continues without tap-to-top.
            actionBarView.setOnClickListener(new MainScrollToTopListener(this));
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
        }

        // Set swipe refresh indicator position
        swipeContainer.setProgressViewOffset(false, 0, 100);
    }

    // Handle user tapping action bar icon
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, still falls through to super.
        switch (item.getItemId()) {
            // Directs user to autocomplete form
            case R.id.menu_main_search:

                try {
                    // Create autocomplete intent using place autocomplete widget and start activity for result
                    PlaceAutocomplete.IntentBuilder intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY);
                    Intent completeIntent = intent.build(this);
                    // The result comes back in onActivityResult under placeRequestCode.
                    startActivityForResult(completeIntent, placeRequestCode);
                } catch (Exception e) {
                    Log.e("MainActivity", e.getMessage());
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }    // Inflate top menu


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        try {
            // Don't show search icon for white labels
            menu.findItem(R.id.menu_main_search).setVisible(!AppSettings.isWhitelabel);
        } catch (Exception e) {
            Log.e("MainActivity", e.getMessage());
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // CLean up progress dialog
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Triggered when user picks a location from action bar search
        // Load tours from new location
        if (requestCode == placeRequestCode) {
            if (resultCode == RESULT_OK) {

                // Retrieve the place object for the selected place
                Place place = PlaceAutocomplete.getPlace(this, data);
                // Kept in fields; the load below reads the place again rather than these fields.
                selectedLatitude = place.getLatLng().latitude;
                selectedLongitude = place.getLatLng().longitude;

                loadToursAt(place.getLatLng().latitude, place.getLatLng().longitude);

            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {

                // An error occurred while retrieving a place
                Log.i("MainActivity", PlaceAutocomplete.getStatus(this, data).getStatusMessage());
            }
        }

        if(requestCode == 2) {
            if(resultCode == RESULT_OK) {
                Log.d("MainActivity", "Returned from beacon view");
            }
        }

        // The passcode screen returns the tour and passcode as extras. Only a non-empty passcode
        // triggers a load; any other result code abandons the attempt.
        if(requestCode == 3) {
            if(resultCode == RESULT_OK) {
                Tour tour = null;
                // Starts empty so a failed extraction skips the load below.
                String passcode = "";
                try {
                    tour = (Tour) data.getSerializableExtra("TOUR");
                    passcode = (String) data.getSerializableExtra("PASSCODE");
                } catch (Exception e) {
                    Log.e("MainActivity", "Error authenticating tour password... " + e.toString());
                }

                if(tour != null && passcode != null && !passcode.isEmpty()) {
                    loadTour(tour.getId(), passcode, null);
                }
            } else {
                passcodePending = false;
            }
        }
    }


    /*
        Check if location permission is enabled, then load tours near the last known location
        or start location updates if none is known yet
     */
    public void loadToursNearby() {

        // Don't redundantly update list
        if(locating) { return; }
        // Set before any branch so a second call returns early until a path clears it.
        setLocating(true);

        // Check for location permission prior to loading data set
        int access_coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int access_fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        Boolean notPermitted = (access_coarse != PackageManager.PERMISSION_GRANTED) && (access_fine != PackageManager.PERMISSION_GRANTED);

        // User has denied permissions in the past, OR permission never requested. raise a call to open permissions dialog
        if (notPermitted) {

            // Raise standard request dialog; tours load once a response is given
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 50);

        } else {

            AppController globals = AppController.getInstance();
            Boolean locationEnabled = globals.isLocationEnabled(this);

            // Warn about disabled location services only if permission is granted
            if (!locationEnabled) {
                setLocating(false);
                Toast.makeText(this, "Please enable location services.", Toast.LENGTH_LONG).show();
                return;
            }

            // Once lastLocation is cached, later refreshes reuse it and never ask for a new fix.
            if (lastLocation == null) {
                Log.v("MainActivity", "GetLastKnownLocation null... Starting location updates...");

                if (locationClient == null) {
                    locationClient = new FusedLocationProviderClient(this);
                }

                // Built once and reused across calls.
                if (locationRequest == null) {
                    locationRequest = new LocationRequest();
                    locationRequest.setWaitForAccurateLocation(true);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                    locationRequest.setInterval(1000);
                }

                // A new callback is created on each call and replaces the field. onEnterBackground
                // only sees the latest one.
                locationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        super.onLocationResult(locationResult);

                        // In the case the fused location provider knows our location, excellent, just do it
                        if (locationResult != null && locationResult.getLastLocation() != null) {

                            Location location = locationResult.getLastLocation();
                            lastLocation = location;
                            Log.v("MainActivity", "Location aquired: " + location.getLatitude() + ", " + location.getLongitude());

                            // Notify backend about device location
                            ViewUtils.registerDevice(MainActivity.this, location.getLatitude(), location.getLongitude());

                            loadToursAt(location.getLatitude(), location.getLongitude());
                            AppController globals = AppController.getInstance();
                            globals.lastLocation = location;
                            // Releases the guard taken in loadToursNearby.
                            setLocating(false);
                            locationClient.removeLocationUpdates(locationCallback);
                        }
                    }

                    @Override
                    public void onLocationAvailability(LocationAvailability locationAvailability) {
                        super.onLocationAvailability(locationAvailability);
                    }
                };

                locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                LocationTimeoutRunnable locationTimeout = new LocationTimeoutRunnable(this);
                // 30000 ms = 30 s. Posted to this thread's looper and never removed, even if a fix
                // arrives first.
                new Handler().postDelayed(locationTimeout, 30000);
                // Returns without clearing locating, which stays true until a fix or the timeout.
                return;

                // Use the cached last known location
            } else {
                Log.v("MainActivity", "getLastKnownLocation: " + lastLocation.getLatitude() + ", " + lastLocation.getLongitude());
                // Notify backend about device location
                ViewUtils.registerDevice(MainActivity.this, lastLocation.getLatitude(), lastLocation.getLongitude());
                loadToursAt(lastLocation.getLatitude(), lastLocation.getLongitude());
                globals.lastLocation = lastLocation;
            }
        }

        // Reached after the permission request and after the cached-location load. In the
        // permission case the guard is released before the user answers.
        setLocating(false);
    }

    /*
        Call appropriate tour loading service
        @param latitude
        @param longitude
     */
    public void loadToursAt(double latitude, double longitude) {
        try {
            // Load tours from web service
            fetchToursFromService(latitude, longitude);

        } catch (Exception e) {
            Log.d("MainActivity", e.getMessage());
        }
    }

    /*
        Loads the tour specified by ID and optional passcode
            @param tourId ID of tour
            @param passcode Password sent by user if tour is passcode protected
            @param view View that was clicked and opened the tour
     */
    public void loadTour(final int tourId, final String passcode, final View view) {

        // e.g. tourId 42 with passcode "abc" gives baseUrl + "/tour/42/abc". A null passcode
        // leaves it as "/tour/42".
        String endpoint = "/tour/" + tourId;
        String getURLString = AppConfig.baseUrl + endpoint;
        // Append passcode in case the tour is passcode protected
        if(passcode != null) {
            getURLString += "/" + passcode;
        }

        Log.d("MainActivity", "Getting tour at " + getURLString);

        // Kept in a field so onStop can dismiss it.
        loadingDialog = ProgressDialog.show(MainActivity.this, "",
                "Loading tour...");

        // Send request for tour detail
        JsonObjectRequest tourQuery = new JsonObjectRequest(Request.Method.GET, getURLString,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        // The tour object is expected under the "tour" key of the response.
                        JsonElement tourElement = JsonParser.parseString(response.toString()).getAsJsonObject().getAsJsonObject("tour");

                        Tour tour = new Gson().fromJson(tourElement, Tour.class);

                        // Save password of successfully authenticated tour password
                        if(passcode != null) {
                            // Saved only after the server accepts it. The error path below
                            // overwrites it with an empty string.
                            ViewUtils.saveTourPasscode(MainActivity.this, tourId, passcode);
                        }
                        openTour(tour, view);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("MainActivity", "Error getting tour... " + error.toString());
                // Check if non-empty error is returned back along with forbidden error code

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    try {
                        String errorResponse = new String(error.networkResponse.data);
                        JsonObject object = JsonParser.parseString(errorResponse).getAsJsonObject();

                        if(object != null) {
                            JsonElement errorElement = object.get("error");

                            // Any error text containing "password", in any case, is treated as a
                            // rejected passcode.
                            if(errorElement != null && !errorElement.getAsString().isEmpty() && errorElement.getAsString().toLowerCase().contains("password")) {
                                // Clear bad password for this tour
                                ViewUtils.saveTourPasscode(MainActivity.this, tourId, "");
                                showError("Your password for this tour has expired.");
                                // Returns so the generic error below is not shown as well.
                                return;
                            }
                        }

                    } catch (Exception e) {
                        Log.e("MainActivity", e.getMessage());
                    }

                }

                showError("Unable to load tour. Please try again.");
            }
        });

        tourQuery.setRetryPolicy(new DefaultRetryPolicy(AppConfig.timeoutMs,
                AppConfig.retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(tourQuery);
    }

    /**
     * Ends any pending passcode attempt. The toast is posted to the UI thread, so this can be
     * called from any thread.
     */
    public void showError(final String message) {
        passcodePending = false;
        runOnUiThread(new MessageToastRunnable(this, message));
    }

    /*
        Loads a Tour Activity given a Tour object
        @param View that was clicked
     */
    public void openTour(Tour tour, View view) {
        passcodePending = false;
        Log.d("MainActivity", "Displaying tour " + tour.getName());
        boolean directory = false;
        boolean event = false;
        boolean driving = false;
        // STANDARD, FREE_ROAM and any other type go to TourActivity with all three flags false.
        // DIRECTORY, EVENT and DRIVING go to DirectoryActivity with exactly one flag set.
        Intent tourIntent = new Intent(this, TourActivity.class);
        // Force single directory for this tour
        if(tour.getTourType() == Tour.TourType.DIRECTORY) {
            tourIntent = new Intent(this, DirectoryActivity.class);
            directory = true;
        } else if(tour.getTourType() == Tour.TourType.EVENT) {
            tourIntent = new Intent(this, DirectoryActivity.class);
            event = true;
        } else if(tour.getTourType() == Tour.TourType.DRIVING) {
            tourIntent = new Intent(this, DirectoryActivity.class);
            driving = true;
        }

        tourIntent.putExtra("DIRECTORY", directory);
        tourIntent.putExtra("EVENT", event);
        tourIntent.putExtra("DRIVING", driving);
        tourIntent.putExtra("TOUR", tour);

        // The shared-element transition needs the clicked view. Passcode loads pass null, so they
        // use the plain transition.
        if(view != null && (tour.getTourType() == Tour.TourType.STANDARD || tour.getTourType() == Tour.TourType.FREE_ROAM)) {
            // Shared element transition on the tour image
            startActivity(tourIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "tourImage").toBundle());
        } else {
            // Launch forward transition
            startActivity(tourIntent);
        }
    }

    /*
        Update locating property. This triggers loading indicator
     */
    public void setLocating(boolean locating) {
        this.locating = locating;
        String indicatorText = "";
        if(locating) {
            indicatorText = "Getting your location...";
        }

        // Only the text changes; loadingContainer visibility is handled by fetchToursFromService.
        loadingText.setText(indicatorText);
    }

    /*
        Fetch tours near lat/lon, or the organization's tours if white labeled
     */
    public void fetchToursFromService(double latitude, double longitude) {
        Log.d("MainActivity", "Getting tours from web service");
        loadingContainer.setVisibility(View.VISIBLE);
        // e.g. (42.5, -76.5) gives baseUrl + "/tours/42.5/-76.5/50/v2".
        String tourURLString = AppConfig.baseUrl + "/tours/" + Double.toString(latitude) + "/" + Double.toString(longitude) + "/50/v2";

        // If white labeled, use organizationId instead of lat lon
        if(AppSettings.isWhitelabel) {
            // In white-label mode the coordinates are ignored completely.
            tourURLString = AppConfig.baseUrl + "/organization/tours/" + AppConfig.organizationId + "/" + "v2";
        }

        Log.v("MainActivity", "Getting " + tourURLString);
        // Send request for tours
        JsonObjectRequest toursQuery = new JsonObjectRequest(Request.Method.GET, tourURLString,
                null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Stops the pull-to-refresh spinner before parsing, whatever the outcome.
                        swipeContainer.setRefreshing(false);
                        ArrayList<com.bribera.tourguide.models.Tour> matchedTours = new ArrayList<>();
                        try {
                            // A parse failure is only logged. matchedTours keeps whatever was
                            // added before the failure, possibly nothing, which leads to the empty
                            // branch.
                            try {

                                Tours fetchedTours = new Gson().fromJson(JsonParser.parseString(response.toString()), Tours.class);
                                List<Tour> allTours = fetchedTours.getTours();

                                // Only keep supported tour types
                                for(int i = 0; i < allTours.size(); i++) {
                                    if(allTours.get(i).getTourType() == Tour.TourType.STANDARD
                                            || allTours.get(i).getTourType() == Tour.TourType.FREE_ROAM
                                            || allTours.get(i).getTourType() == Tour.TourType.DIRECTORY
                                            || allTours.get(i).getTourType() == Tour.TourType.EVENT
                                            || allTours.get(i).getTourType() == Tour.TourType.DRIVING ) {
                                        matchedTours.add(allTours.get(i));
                                    }
                                }


                            } catch (Exception e) {
                                Log.e("MainActivity", e.getMessage());
                            }
                        } catch (Throwable ignored) {
                        }

                        if(!matchedTours.isEmpty()) {
                            try {
                                MainActivity.this.tours = matchedTours;

                                // If white labeled and location enabled, sort by distance from last user location
                                if(AppSettings.isWhitelabel && lastLocation != null) {
                                    try {
                                        Collections.sort(tours, new TourDistanceComparator(MainActivity.this));
                                    } catch (Exception e) {
                                        Log.e("MainActivity", e.getMessage());
                                    }
                                }

                                loadingContainer.setVisibility(View.GONE);

                                MainActivity.this.tourAdapter = new TourAdapter(MainActivity.this, (ArrayList<Tour>) MainActivity.this.tours, MainActivity.this.lastLocation);
                                MainActivity.this.tourList.setAdapter(MainActivity.this.tourAdapter);
                            } catch (Exception e) {
                                Log.e("MainActivity", e.getMessage());
                            }
                        } else {
                            swipeContainer.setRefreshing(false);
                            loadingContainer.setVisibility(View.GONE);
                            String fallbackMessage;
                            if(AppSettings.isWhitelabel) {
                                fallbackMessage = "Unable to load tours. Please try again by swiping down to refresh.";
                            } else {
                                // Non-white-label with no matches: the first time, retry at the
                                // fallback coordinates. The flag is set after the call, which is
                                // fine because the request is asynchronous.
                                if (!fallbackShown) {
                                    // Allow for one fetch of the fallback tours
                                    Toast.makeText(MainActivity.this, "Sorry, we couldn't find any local tours, but here are a few from Ithaca, NY.", Toast.LENGTH_LONG).show();
                                    fetchToursFromService(ITHACA_LATITUDE, ITHACA_LONGITUDE);
                                    MainActivity.this.fallbackShown = true;
                                    return;

                                // Fallback shown previously, don't throw this toast again
                                }

                                // Reached when the fallback was already tried, including when the
                                // fallback fetch itself returned nothing.
                                fallbackMessage = "Unable to load tour list. Please try again later.";
                            }

                            Toast.makeText(MainActivity.this, fallbackMessage, Toast.LENGTH_LONG).show();
                        }
                    }
                }, new TourListCallback() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeContainer.setRefreshing(false);
                Log.e("MainActivity", "getToursFromWebService error: " + error.getMessage());
                runOnUiThread(new ErrorDialogRunnable(this));
            }
        });

        toursQuery.setRetryPolicy(new DefaultRetryPolicy(AppConfig.timeoutMs,
                AppConfig.retryCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(toursQuery);

    }

    /*
        Callback for location permission. Load tours if user granted location permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Location permission request
            case 50: {
                // Cleared first so the locating guard lets loadToursNearby run again.
                setLocating(false);
                Boolean locationGranted = false;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            locationGranted = true;
                        }
                    }

                }

                if (locationGranted) {
                    loadToursNearby();
                } else {
                    // Notify backend devices unknown
                    ViewUtils.registerDevice(MainActivity.this, null, null);
                    Toast.makeText(this, "Unable to load local tours. Location permission not granted. Loading default tours.", Toast.LENGTH_LONG).show();
                    // Load defaults
                    loadToursAt(ITHACA_LATITUDE, ITHACA_LONGITUDE);
                }
            }
        }

        // Called for every request code, including 50.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Error listener of the tour list request. ErrorDialogRunnable reaches the activity through it.
     */
    public abstract class TourListCallback implements Response.ErrorListener {
        public final MainActivity mainActivity = MainActivity.this;
    }

    /**
     * Left empty, but the lifecycle adapter calls it by name on ON_START.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
    }

    // When app goes into the background, stop location updates to prevent GPS drain
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        // Both can be null if location updates were never started.
        if(locationClient != null && locationCallback != null) {
            try {
                locationClient.removeLocationUpdates(locationCallback);
            } catch (Exception e) {
                Log.e("MainActivity", e.getMessage());
            }
        }
    }
}
