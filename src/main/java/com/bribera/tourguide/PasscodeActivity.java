/*
 * Shows a password prompt for one tour and hands the outcome back to the screen that opened it.
 * onCreate reads the tour from the intent, styles the views, shows the tour's organization contact
 * when it has one, and attaches the submit and cancel listeners, each given this activity.
 * finishWithResult is the single exit path: it hides the keyboard and returns the tour and the
 * entered passcode under an OK or CANCELED result. Back also goes through it, so the caller always
 * gets the tour back.
 */
package com.bribera.tourguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.installation.AppSettings;
import app.listeners.BaseActivity;
import app.listeners.PasscodeClickListener;
import app.listeners.PasscodeSubmitListener;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.models.Tour;

public class PasscodeActivity extends BaseActivity {

    public Tour tour;
    public Integer failedAttempts = 0;
    public static final Integer MAX_ATTEMPTS = 3;

    public TextView lockedTextView, pleaseEnterTextView, contactInfoView;
    public EditText passcodeField;
    public Button submitButton, cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        setTitle("Enter Tour Password");

        try {
            tour = (Tour) this.getIntent().getSerializableExtra("TOUR");
        } catch (Exception e) {
            Log.e("MailingListActivity", e.getMessage());
        }

        Drawable upArrow = getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        lockedTextView = findViewById(R.id.passcode_textViewLocked);
        pleaseEnterTextView = findViewById(R.id.passcode_textViewPleaseEnter);
        passcodeField = findViewById(R.id.passcode_editTextPasscode);
        submitButton = findViewById(R.id.passcode_buttonSubmit);
        cancelButton = findViewById(R.id.passcode_buttonCancel);
        contactInfoView = findViewById(R.id.passcode_contactInfo);

        if (AppSettings.transparentNavBar) {
            ImageView lockView = findViewById(R.id.passcode_imageViewLock);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lockView.getLayoutParams();
            // Changes the existing params object in place. Only the top margin is set, to 200
            // pixels, and the other three margins become zero.
            params.setMargins(0, 200, 0, 0);
        }

        // Set font
        try {
            // Each font block has its own try, so a missing asset or null font name only skips the
            // views in that block. A failure at createFromAsset also skips that block's size
            // changes.
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            submitButton.setTypeface(font, Typeface.NORMAL);
            submitButton.setTextSize(AppSettings.buttonFontSize);
            cancelButton.setTypeface(font, Typeface.NORMAL);
            cancelButton.setTextSize(AppSettings.buttonFontSize);
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            lockedTextView.setTypeface(font, Typeface.NORMAL);
            lockedTextView.setTextSize(20);
        } catch (Exception e) {}

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            pleaseEnterTextView.setTypeface(font, Typeface.NORMAL);
            pleaseEnterTextView.setTextSize(12);
            contactInfoView.setTypeface(font, Typeface.NORMAL);
            contactInfoView.setTextSize(12);
        } catch (Exception e) {}


        // Check for null organization name and contact
        if (tour == null || tour.getOrganizationName().isEmpty() || tour.getOrganizationContact().isEmpty()) {
            // INVISIBLE rather than GONE keeps the view's space in the layout. A null tour, or an
            // empty organization name or contact, all take this branch.
            contactInfoView.setVisibility(View.INVISIBLE);
        } else {
            contactInfoView.setText(
                    "If you are experiencing login issues, please contact:\n\n"
                    + tour.getOrganizationName() + "\n"
                    + tour.getOrganizationContact());
        }


        submitButton.setOnClickListener(new PasscodeSubmitListener(this));
        cancelButton.setOnClickListener(new PasscodeClickListener(this));


        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setupActionBar(getTitle().toString(), false);
    }


    /**
     * Any null passcode becomes "", so the caller always finds a string under PASSCODE. The TOUR
     * extra is passed back unchanged.
     */
    public final void finishWithResult(Boolean success, String passcode) {
        if (passcode == null) passcode = "";

        // hide keyboard
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks to hide the soft keyboard when an input method is currently accepting text.
        if (inputManager.isAcceptingText()) {
            inputManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        }

        Intent i = new Intent();
        i.putExtra("TOUR", tour);
        i.putExtra("PASSCODE", passcode);
        // true maps to RESULT_OK and false to RESULT_CANCELED; the same intent extras are sent in
        // both cases.
        setResult(success ? RESULT_OK : RESULT_CANCELED, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sets a canceled result with an empty passcode and finishes before the default back
        // handling runs.
        finishWithResult(false, "");
        super.onBackPressed();
    }
}
