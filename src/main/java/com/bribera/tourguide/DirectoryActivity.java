/*
 * Lists the places of a tour, which comes from the "TOUR" extra or, if that is absent, from
 * ViewUtils.loadCachedTour. setupList sorts the places by distance, falls back to sorting by name,
 * and binds them to a TourListAdapter. The search view in the menu filters that adapter as text is
 * typed. Three boolean flags are read from extras after the list is built, and the action bar
 * title scrolls the list to the top when tapped.
 */
package com.bribera.tourguide;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.TourListAdapter;
import app.listeners.BaseActivity;
import app.listeners.DirectoryItemClickListener;
import app.listeners.DirectoryScrollToTopListener;
import app.listeners.DistanceComparator;
import app.listeners.NameComparator;
import app.installation.AppSettings;
import app.font.FontSpan;
import app.view.util.ViewUtils;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Place;
import com.bribera.tourguide.models.Tour;

import java.util.Collections;
import java.util.List;

public class DirectoryActivity extends BaseActivity {

    public TourListAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeContainer;
    public RelativeLayout activityIndicatorContainer;
    public Tour tour;
    public List<Place> places;
    /**
     * These flags stay false when their extra is absent, because unboxing a null extra throws and
     * the exception is ignored.
     */
    public boolean directory = false;
    public boolean event = false;
    public boolean driving = false;

    public static final int UNUSED_INT = 0b0;
    //region Initialization
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        Drawable upArrow = this.getDrawable(R.drawable.abc_ic_ab_back_material);
        // Tints the back arrow with the action bar text color so it matches the title.
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        AppController appController = (AppController)this.getApplication();
        this.listView = findViewById(R.id.listView);
        this.swipeContainer = findViewById(R.id.tours_swipeContainer);
        // Pull-to-refresh is turned off and the loading indicator is hidden, because the list is
        // built at once from the tour.
        this.swipeContainer.setEnabled(false);
        this.activityIndicatorContainer = findViewById(R.id.main_activityIndicatorContainer);
        ProgressBar activityIndicator = findViewById(R.id.main_activityIndicator);
        this.activityIndicatorContainer.setVisibility(View.GONE);


        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.tour_list_spacer_color));
        listView.setDivider(sage);

        float scale = getResources().getDisplayMetrics().density;
        // Converts dp to pixels rounded to nearest. For example, 8 dp at density 2.0 gives 8*2 +
        // 0.5 = 16.5, which becomes 16 pixels.
        int dpAsPixels = (int) (getResources().getInteger(R.integer.tour_list_spacer_height)*scale + 0.5f);
        listView.setDividerHeight(dpAsPixels);

        this.listView.setOnItemClickListener(new DirectoryItemClickListener(this, this));

        try {
            SpannableString s = new SpannableString(this.getString(R.string.app_name));
            s.setSpan(new FontSpan(this, AppSettings.primaryFont, 22), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {

        }

        try {
            if (getIntent().getSerializableExtra("TOUR") != null) {
                this.tour = (Tour)getIntent().getSerializableExtra("TOUR");
            } else {
                this.tour = ViewUtils.loadCachedTour(this);
            }
            // setupList catches its own errors. If the tour is null, getPlaces throws inside it,
            // the error is logged, and no adapter is set.
            setupList();
        } catch (Exception e) {
            Log.d("DirectoryActivity", "Unable to get tour: " + e.getMessage());
        }

        try {
            // The flags are read after setupList, so their values are not available while the list
            // is first built.
            directory = (boolean)getIntent().getSerializableExtra("DIRECTORY");
        } catch (Exception e) { }

        try {
            event = (boolean)getIntent().getSerializableExtra("EVENT");
        } catch (Exception e) { }

        try {
            driving = (boolean)getIntent().getSerializableExtra("DRIVING");
        } catch (Exception e) { }

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The custom action bar title is set only when a tour was loaded. If attaching the
        // scroll-to-top listener fails, the error is logged and the title stays without it.
        if (this.tour != null) {
            setupActionBar(tour.getName(), false);
            try {
                actionBarView.setOnClickListener(new DirectoryScrollToTopListener(this));
            } catch (Exception e) {
                Log.e("DirectoryActivity", e.getMessage());
            }
        }

        // Position the refresh spinner
        swipeContainer.setProgressViewOffset(false, 0, 100);
    }

    /**
     * Builds the adapter from the tour's places after they are sorted.
     */
    public void setupList() {
        try {
            this.places = this.tour.getPlaces();
            try {
                // Collections.sort passes on any exception thrown by the comparator. If sorting by
                // distance fails, for example when no location is known, the list is sorted by
                // name instead. If that also fails, the list keeps its current order.
                Collections.sort(this.places, new DistanceComparator(this));
            } catch (Exception e) {
                Log.e("DirectoryActivity", e.getMessage());
                try {
                    Collections.sort(this.places, new NameComparator(this));
                } catch (Exception e2) {
                    Log.e("DirectoryActivity", e2.getMessage());
                }
            }


            // Create the adapter to convert the array to views
            this.adapter = new TourListAdapter(this, this.tour.getPlaces(), this.tour.getMediaBase());
            // Attach the adapter to a ListView
            this.listView.setAdapter(this.adapter);

        } catch (Exception e) {
            Log.e("DirectoryActivity", e.getMessage());
        }
    }
    //endregion

    //region Search

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_directory, menu);

        // Any missing view in this block throws, which skips the rest of the styling and the query
        // listener. The menu is still shown because true is returned below.
        try {
            MenuItem searchMenuItem = menu.findItem(R.id.menu_directory_search);
            searchMenuItem.setVisible(true);
            SearchView searchView = (SearchView) searchMenuItem.getActionView();

            if (AppSettings.isWhitelabel) {
                // Only whitelabel builds get the white italic hint.
                searchView.setQueryHint(Html.fromHtml("<font color = #ffffff><i>Search Directory...</i></font>"));
            }

            ImageView icon = searchView.findViewById(com.google.android.libraries.places.R.id.search_button);
            icon.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);

            ImageView icon2 = searchView.findViewById(com.google.android.libraries.places.R.id.search_close_btn);
            icon2.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);

            SearchView.SearchAutoComplete txtSearch = searchView.findViewById(com.google.android.libraries.places.R.id.search_src_text);
            // Both the hint and the typed text are drawn in white.
            txtSearch.setHintTextColor(getResources().getColor(android.R.color.white));
            txtSearch.setTextColor(getResources().getColor(android.R.color.white));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting does nothing extra, because filtering already happens as each
                    // character is typed.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Before setupList has built an adapter, typing is reported as not handled.
                    if (adapter == null) {
                        return false;
                    } else {
                        adapter.getFilter().filter(newText);
                    }
                   return true;
                }
            });
        } catch (Exception e) {
            Log.e("DirectoryActivity", e.getMessage());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_directory_search) {
            // The search item's click is consumed here, and typing is handled by the query
            // listener.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //endregion

    @Override
    public void onResume()
    {
        // Redraws the rows on return to the screen, for example after a favorite changed on
        // another screen.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
