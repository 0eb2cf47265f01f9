package com.bribera.tourguide;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.installation.AppSettings;
import app.listeners.BaseActivity;
import app.listeners.MapCenterOnStopListener;
import app.listeners.MapDonateDialogListener;
import app.listeners.MapLocationButtonListener;
import app.listeners.MapMailingListDialogListener;
import app.listeners.MapRefreshTimerTask;
import app.listeners.MapSkipForwardListener;
import app.ui.ThemedDialog;
import app.view.util.ViewUtils;

import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Beacon;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Takes the tour: a map of its stops and route that leads from stop to stop, opening each place
 * when the user reaches it.
 */
public class MapActivity extends BaseActivity
        implements OnMapReadyCallback, LifecycleObserver
{
    // Request codes; 6 is the donation page opened by MapDonateDialogListener
    public static final int PLACE_REQUEST = 1;
    public static final int BEACON_REQUEST = 2;
    public static final int DISCLOSURE_REQUEST = 7;
    public static final int LOCATION_PERMISSION_REQUEST = 50;

    // How near, in meters, the user must come to a stop or a beacon
    public static final float ARRIVAL_DISTANCE = 30f;
    public static final long REFRESH_INTERVAL_MS = 5000;

    // Tour being taken; its current stop is the one the map leads to
    public Tour tourRoute;
    // In free roam the current stop is the nearest place not yet visited or skipped
    public boolean freeRoam = false;
    public int skipCount = 0;

    // UI references
    public MapView mapView;
    public Button locationButton;
    public Button centerOnStopButton;
    public Button skipButton;
    // While highlighted the map follows the user
    public boolean locationButtonHighlighted = false;

    public MapboxMap mapboxMap;
    public Style mapStyle;
    public SymbolManager symbolManager;
    public LineManager polylineManager;
    // Each stop's polyline still shown on the route
    public List<Line> routePolylines = new ArrayList<>();
    // Icon size of the markers other than the current stop's, which is shown at 1
    public float markerIcon = 0.6f;

    public Location lastLocation;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public Timer refreshTimer;
    // Set while a stop opened on arrival is showing, so the timer does not open it again
    public boolean placeShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Mapbox is initialised before setContentView because the layout inflates a MapView.
        Mapbox.getInstance(this, getResources().getString(R.string.mapbox_api_key));
        setContentView(R.layout.activity_map);

        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        locationButton = findViewById(R.id.map_buttonLocation);
        centerOnStopButton = findViewById(R.id.map_buttonCenterOnStop);
        skipButton = findViewById(R.id.map_buttonSkip);

        try
        {
            Typeface buttonFont = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            for (Button button : new Button[] { locationButton, centerOnStopButton, skipButton }) {
                button.setTypeface(buttonFont, Typeface.NORMAL);
                button.setTextSize(AppSettings.buttonFontSize);
            }
        }
        catch (Exception e)
        {
            // default to out of the box font
        }

        locationButton.setOnClickListener(new MapLocationButtonListener(this));
        centerOnStopButton.setOnClickListener(new MapCenterOnStopListener(this));
        skipButton.setOnClickListener(new MapSkipForwardListener(this));

        // the tour starts at its first stop
        tourRoute = (Tour) getIntent().getSerializableExtra("TOUR");
        freeRoam = tourRoute.isFreeRoamTour() && AppSettings.mapAllowFreeRoam;
        tourRoute.startTour();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (getResources().getBoolean(R.bool.show_titles)) {
            setupActionBar(tourRoute.getName(), false);
        }

        mapView = findViewById(R.id.map_mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // the help screen, only the first time when it is to be shown once
        boolean helpShown = getSharedPreferences("mapHelpShown", Context.MODE_PRIVATE)
                .getBoolean("mapHelpShown", false);
        if (AppSettings.mapShowHelp && !(AppSettings.mapShowHelpOnce && helpShown)) {
            startActivity(new Intent(this, MapHelpActivity.class));
        }

        // explain the use of location before asking for it
        if (!hasLocationPermission()) {
            startActivityForResult(new Intent(this, LocationDisclosureActivity.class), DISCLOSURE_REQUEST);
        }

        // Observe app foreground/background transitions: location updates and the refresh timer
        // run while the app is in the foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public boolean hasLocationPermission()
    {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts location updates once permission is granted. The map follows each fix while the
     * location button is highlighted.
     */
    public void startLocationUpdates()
    {
        if (locationCallback != null || !hasLocationPermission()) {
            return;
        }
        if (locationClient == null) {
            locationClient = new FusedLocationProviderClient(this);
        }
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(1000);
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                if (locationResult != null && locationResult.getLastLocation() != null) {
                    lastLocation = locationResult.getLastLocation();
                    AppController.getInstance().lastLocation = lastLocation;
                    if (locationButtonHighlighted) {
                        centerOnLocation(lastLocation.getLatitude(), lastLocation.getLongitude());
                    }
                }
            }
        };
        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Runs on each tick of the refresh timer. In free roam the current stop becomes the nearest
     * place not visited or skipped; an unvisited beacon nearby opens its message; reaching the
     * current stop opens it, and its CONTINUE_TOUR result moves on (startNextPlace).
     */
    public static void refreshMap(MapActivity activity)
    {
        Tour tour = activity.tourRoute;
        Location here = activity.lastLocation;
        // nothing to do without a location, after the last stop or while a stop is open
        if (here == null || tour.getCurrentTourStop() == null || activity.placeShowing) {
            return;
        }

        if (activity.freeRoam) {
            Place nearestPlace = tour.getClosestPlace(here, true, true);
            if (nearestPlace != null && nearestPlace != tour.getCurrentTourStop()) {
                tour.setCurrentTourStop(nearestPlace);
                activity.refreshStops();
                activity.refreshRoute();
            }
        }

        if (tour.shouldRenderBeacons() && tour.getBeacons() != null) {
            for (Beacon beacon : tour.getBeacons()) {
                if (!beacon.getVisited() && beacon.getLocation().distanceTo(here) <= ARRIVAL_DISTANCE) {
                    beacon.setVisited(true);
                    Intent beaconIntent = new Intent(activity, BeaconActivity.class);
                    beaconIntent.putExtra("MESSAGE", beacon.getText());
                    activity.startActivityForResult(beaconIntent, BEACON_REQUEST);
                    return;
                }
            }
        }

        Place currentStop = tour.getCurrentTourStop();
        if (currentStop.getLocation().distanceTo(here) <= ARRIVAL_DISTANCE) {
            activity.placeShowing = true;
            Intent placeIntent = new Intent(activity, PlaceActivity.class);
            placeIntent.putExtra("PLACE", currentStop);
            placeIntent.putExtra("TOUR_ID", tour.getId());
            placeIntent.putExtra("MEDIA_BASE", tour.getMediaBase());
            String hashtag = tour.getHashtagEnabled() && !tour.getHashtag().isEmpty() ? tour.getHashtag() : "";
            placeIntent.putExtra("HASHTAG", hashtag);
            placeIntent.putExtra("FROM_DIRECTORY", false);
            placeIntent.putExtra("VIEWING_FROM_MAP", true);
            placeIntent.putExtra("GPS_TRIGGERED", true);
            activity.startActivityForResult(placeIntent, PLACE_REQUEST);
        }
    }

    /**
     * Marks the current stop visited and moves on: in free roam to the nearest place not visited
     * or skipped, otherwise to the next stop in order. When none is left the tour ends.
     */
    public void startNextPlace()
    {
        tourRoute.startNextPlace();

        boolean placesLeft = false;
        for (Place place : tourRoute.getPlaces()) {
            placesLeft |= !place.getVisited() && !place.getSkipped();
        }
        if (!placesLeft) {
            endTour();
            return;
        }

        if (freeRoam && lastLocation != null) {
            tourRoute.setCurrentTourStop(tourRoute.getClosestPlace(lastLocation, true, true));
        }
        refreshStops();
        refreshRoute();
    }

    /**
     * After the last stop: the tour's closing message when it enables one, and a dialog leading on
     * to the mailing list or support dialog.
     */
    public void endTour()
    {
        tourRoute.endTour();
        refreshStops();

        if (tourRoute.getTourCompleteEnabled()) {
            Intent intent = new Intent(this, TourCompleteActivity.class);
            intent.putExtra("MESSAGE", tourRoute.getTourCompleteMessage());
            startActivity(intent);
        }

        ThemedDialog dialog = new ThemedDialog(this);
        dialog.setAccentColor(R.color.whitelabel_secondary_color);
        dialog.setTitleText("Tour Complete");
        dialog.setMessageText("You have reached the last stop of " + tourRoute.getName() + ".");
        dialog.addButton("Continue", R.color.white, R.color.primary_button_background_color,
                new MapMailingListDialogListener(this, dialog));
        dialog.show();
    }

    public void showMailingListDialog()
    {
        final ThemedDialog dialog = new ThemedDialog(this);
        dialog.setAccentColor(R.color.whitelabel_secondary_color);
        dialog.setTitleText("Mailing List");
        dialog.setMessageText("Sign up to hear about new tours from " + tourRoute.getOrganizationName() + ".");
        dialog.addButton("Sign Up", R.color.white, R.color.primary_button_background_color, () -> {
            Intent intent = new Intent(this, MailingListActivity.class);
            intent.putExtra("TOUR_ID", tourRoute.getId());
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.addButton("No Thanks", R.color.white, R.color.red, dialog::dismiss);
        dialog.show();
    }

    public void showSupportDialog()
    {
        ThemedDialog dialog = new ThemedDialog(this);
        dialog.setAccentColor(R.color.whitelabel_secondary_color);
        dialog.setTitleText("Thank You");
        if (tourRoute.getDonationsEnabled()) {
            dialog.setMessageText("If you enjoyed this tour, please consider a donation to support it.");
            dialog.addButton("Donate", R.color.white, R.color.primary_button_background_color,
                    new MapDonateDialogListener(this, dialog));
        } else {
            dialog.setMessageText("We hope you enjoyed this tour.");
        }
        dialog.addButton("Close", R.color.white, R.color.red, dialog::dismiss);
        dialog.show();
    }

    /**
     * Shows the current stop's marker at full size and the others at markerIcon.
     */
    public void refreshStops()
    {
        for (Place place : tourRoute.getPlaces()) {
            setMarkerIcon(place.getMarker(), place == tourRoute.getCurrentTourStop() ? 1.0f : markerIcon);
        }
    }

    /**
     * Shows the polyline that leads to the current stop fully and the rest of the route faded.
     */
    public void refreshRoute()
    {
        Place currentStop = tourRoute.getCurrentTourStop();
        for (Line polyline : routePolylines) {
            boolean leadsToCurrent = currentStop != null && polyline == currentStop.getPolyline();
            polyline.setLineOpacity(leadsToCurrent ? 1.0f : 0.4f);
        }
    }

    /**
     * A stop has no marker until the map has drawn it.
     */
    public void setMarkerIcon(Symbol symbol, float size)
    {
        if (symbol != null) {
            symbol.setIconSize(size);
        }
    }

    /**
     * Moves the map to the point, keeping its zoom.
     */
    public void centerOnLocation(double latitude, double longitude)
    {
        if (mapboxMap == null) {
            return;
        }
        CameraPosition position = new CameraPosition(new LatLng(latitude, longitude), -1d, -1d, -1d, null);
        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(position), 1000);
    }

    /**
     * Splits the route into one polyline per stop as TourActivity does, and keeps each in
     * routePolylines.
     */
    public void drawRoutePolylines()
    {
        TourActivity.drawRoutePolylines(this, tourRoute, polylineManager);
        for (Place place : tourRoute.getPlaces()) {
            if (place.getPolyline() != null) {
                routePolylines.add(place.getPolyline());
            }
        }
    }

    /**
     * A numbered marker per stop, the current one at full size.
     */
    public void drawStops()
    {
        GeoJsonOptions symbolOptions = new GeoJsonOptions();
        symbolOptions.withTolerance(0.4f);
        symbolManager = new SymbolManager(mapView, mapboxMap, mapStyle, null, symbolOptions);
        symbolManager.setIconAllowOverlap(true);
        symbolManager.setTextAllowOverlap(true);

        int fontSize = getResources().getInteger(R.integer.map_marker_font_size);
        List<Place> places = tourRoute.getPlaces();
        for (int stop = 0; stop < places.size(); stop++) {
            String stopNumber = String.valueOf(stop + 1);
            BitmapDrawable markerDrawable = ViewUtils.createMarkerDrawable(this, R.drawable.whitelabel_marker, stopNumber, fontSize);
            if (markerDrawable != null) {
                mapStyle.addImage(stopNumber, markerDrawable);
            }

            SymbolOptions symbol = new SymbolOptions();
            symbol.withLatLng(places.get(stop).getLatLng());
            symbol.iconSize = places.get(stop) == tourRoute.getCurrentTourStop() ? 1.0f : markerIcon;
            symbol.iconImage = stopNumber;
            // earlier stops are drawn over later ones
            symbol.symbolSortKey = places.size() - stop + 10f;
            symbol.iconAnchor = "bottom";
            symbol.isDraggable = false;
            places.get(stop).setMarker(symbolManager.create(symbol));
        }
    }

    /**
     * Goes to the current stop (AppSettings.mapZoomToFirstPoint), otherwise fits the stops and
     * the route.
     */
    public void focusCamera()
    {
        List<LatLng> points = new ArrayList<>();
        for (Place place : tourRoute.getPlaces()) {
            points.add(place.getLatLng());
        }
        try {
            for (Location point : tourRoute.getCoordinateList()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        } catch (Exception e) {
            // fit the stops only
        }

        if (AppSettings.mapZoomToFirstPoint || points.size() < 2) {
            mapboxMap.setCameraPosition(new CameraPosition(tourRoute.getCurrentTourStop().getLatLng(), 16d, -1d, -1d, null));
            return;
        }

        double south = 90.0;
        double west = 180.0;
        double north = -90.0;
        double east = -180.0;
        for (LatLng point : points) {
            south = Math.min(south, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            north = Math.max(north, point.getLatitude());
            east = Math.max(east, point.getLongitude());
        }
        mapboxMap.setCameraPosition(mapboxMap.getCameraForLatLngBounds(new LatLngBounds(north, east, south, west), new int[] { 50, 50, 50, 50 }));
    }

    /**
     * Draws the route and the stops once the style has loaded, then places the camera.
     */
    @Override
    public void onMapReady(MapboxMap map)
    {
        mapboxMap = map;
        mapboxMap.setPadding(20, 20, 20, 20);

        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                mapStyle = style;

                try {
                    GeoJsonOptions lineOptions = new GeoJsonOptions();
                    lineOptions.withTolerance(0.3f);
                    polylineManager = new LineManager(mapView, mapboxMap, mapStyle, null, lineOptions);
                    drawRoutePolylines();
                    refreshRoute();
                } catch (Exception e) {
                    // a route without usable coordinates is left off
                    Log.e("MapActivity", "Unable to draw the route: " + e);
                }

                drawStops();
                focusCamera();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == DISCLOSURE_REQUEST) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_PERMISSION_REQUEST);
        } else if (requestCode == PLACE_REQUEST) {
            placeShowing = false;
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("CONTINUE_TOUR", false)) {
                startNextPlace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            startLocationUpdates();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground()
    {
        // the observer stays registered once this activity is gone
        if (isDestroyed()) {
            return;
        }
        startLocationUpdates();
        if (refreshTimer == null) {
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new MapRefreshTimerTask(this, new Handler(Looper.getMainLooper())),
                    REFRESH_INTERVAL_MS, REFRESH_INTERVAL_MS);
        }
    }

    // When app goes into the background, stop location updates and the refresh timer
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground()
    {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /** Mapbox implementation **/

    @Override
    public void onPause()
    {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onResume()
    {
        mapView.onResume();

        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        mapView.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        onEnterBackground();
        mapView.onDestroy();
        super.onDestroy();
    }
}
