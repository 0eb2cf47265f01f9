/*
 * Explains to the user why the app uses location in the background, in a title and two description
 * paragraphs styled with the app's fonts. The okay button is handed to DismissClickListener.
 */
package com.bribera.tourguide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.BaseActivity;
import app.installation.AppSettings;
import app.listeners.DismissClickListener;

import com.bribera.ExperienceTennessee.R;

public class LocationDisclosureActivity extends BaseActivity {
    public TextView titleText;
    public TextView descriptionText1;
    public TextView descriptionText2;
    public Button okayButton;

    //region Initialization

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_disclosure);

        this.titleText = this.findViewById(R.id.disclosure_title);
        this.descriptionText1 = this.findViewById(R.id.disclosure_desc1);
        this.descriptionText2 = this.findViewById(R.id.disclosure_desc2);

        this.okayButton = this.findViewById(R.id.disclosure_buttonOkay);
        // Each font is loaded in its own try block, so a missing font asset affects only the views
        // it styles, and the others still get their fonts.
        try {
            Typeface fontTypeface = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            okayButton.setTypeface(fontTypeface, Typeface.NORMAL);
            okayButton.setTextSize(AppSettings.buttonFontSize);
        } catch (Exception e) {

        }

        try {
            Typeface fontTypeface = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            titleText.setTypeface(fontTypeface, Typeface.NORMAL);
        } catch (Exception e) {

        }

        try {
            Typeface fontTypeface = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            descriptionText1.setTypeface(fontTypeface, Typeface.NORMAL);
            descriptionText2.setTypeface(fontTypeface, Typeface.NORMAL);
        } catch (Exception e) {

        }

        // The app name comes from resources, so the sentence follows the build's app name.
        descriptionText1.setText("To take local tours, please allow " + getString(R.string.app_name) + " to use your location all of the time.");

        descriptionText2.setText("We use your location data in the background only for tour guidance while you are actively taking a tour. We do not use your location data at any other time.");
        this.okayButton.setOnClickListener(new DismissClickListener(this));
    }
    //endregion

    //region Navigation
    @Override
    public void onBackPressed() {
        // Back keeps the default behavior, which finishes the screen.
        super.onBackPressed();
    }
    //endregion
}
