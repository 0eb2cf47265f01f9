/*
 * Shows a help screen for the map, taking its title, description and fonts from AppSettings when
 * they are set. The start button gets a MapHelpClickListener. Pressing back dismisses the screen,
 * which saves a true "mapHelpShown" flag in private shared preferences before the activity
 * finishes.
 */
package com.bribera.tourguide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.installation.AppSettings;
import app.listeners.BaseActivity;
import app.listeners.MapHelpClickListener;

import com.bribera.ExperienceTennessee.R;

public class MapHelpActivity extends BaseActivity {
    public TextView titleView;
    public TextView descriptionView;
    public Button startButton;

    /**
     * Saves the flag in a preferences file with the same name as its key, using apply so the write
     * happens in the background, then finishes the activity.
     */
    public void dismissHelp() {
        // Mark help modal as seen and requiring no future display
        SharedPreferences helpComplete = getSharedPreferences("mapHelpShown", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = helpComplete.edit();
        editor.putBoolean("mapHelpShown", true);
        editor.apply();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map_help);

        titleView = findViewById(R.id.mapHelp_title);
        descriptionView = findViewById(R.id.mapHelp_desc);
        startButton = findViewById(R.id.mapHelp_buttonStart);

        // Update fonts
        try {
            // Each font loads in its own try block, so a missing asset only leaves that one view
            // in its default font, and failures are silently ignored.
            Typeface buttonFont = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            startButton.setTypeface(buttonFont, Typeface.NORMAL);
            // The button text is two units larger than the configured size, so a setting of 16
            // gives 18.
            startButton.setTextSize(AppSettings.buttonFontSize + 2);
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            titleView.setTypeface(font, Typeface.NORMAL);
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            descriptionView.setTypeface(font, Typeface.NORMAL);
        } catch (Exception e) {}

        String specifiedTitle = AppSettings.mapShowHelpTitle;
        // An empty setting keeps the text that the layout already has.
        if(!specifiedTitle.isEmpty()) {
            titleView.setText(specifiedTitle);
        }
        String specifiedDescription = AppSettings.mapShowHelpDesc;
        if(!specifiedDescription.isEmpty()) {
            descriptionView.setText(specifiedDescription);
        }

        startButton.setOnClickListener(new MapHelpClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Going back also counts as dismissing, so the flag is saved before the screen closes.
        dismissHelp();
        super.onBackPressed();
    }
}
