/*
 * Shows a mailing-list signup form with name, email and ZIP fields. The tour id comes from the
 * "TOUR_ID" extra and defaults to 1. The submit button is styled with the button font and hands
 * clicks to SubscribeClickListener, and the action bar shows the screen title with an up arrow.
 */
package com.bribera.tourguide;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.listeners.BaseActivity;
import app.installation.AppSettings;
import app.listeners.SubscribeClickListener;

import com.bribera.ExperienceTennessee.R;

public class MailingListActivity extends BaseActivity {
    public Button submitButton;
    public EditText nameEditText;
    public EditText emailEditText;
    public EditText zipEditText;

    /**
     * Used when the extra is absent. For example, a screen opened with no "TOUR_ID" extra
     * subscribes with tour id 1.
     */
    public int tourId = 1;

    //region Initialization
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailing_list);
        this.setTitle("Mailing List Signup");


        try {
            // A missing extra is null, and unboxing it throws. The catch then keeps the default of
            // 1.
            this.tourId = (int)this.getIntent().getSerializableExtra("TOUR_ID");
        } catch (Exception e) {
            Log.e("MailingListActivity", e.getMessage());
            this.tourId = 1;
        }


        Drawable upArrow = this.getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        this.nameEditText = this.findViewById(R.id.mailing_list_editTextName);
        this.emailEditText = this.findViewById(R.id.mailing_list_editTextEmail);
        this.zipEditText = this.findViewById(R.id.mailing_list_editTextZip);

        this.submitButton = findViewById(R.id.mailing_list_buttonSubmit);
        this.submitButton.setBackgroundResource(R.color.primary_button_background_color);

        if (AppSettings.isWhitelabel) {
            TextView tv = findViewById(R.id.mailing_list_name);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
            // Sets a 200-pixel top margin on the existing layout params. Because this runs in
            // onCreate, before the first layout pass, the change applies without a relayout
            // request.
            mlp.setMargins(0, 200, 0, 0);
        }


        try {
            Typeface fontTypeface = Typeface.createFromAsset(getAssets(), AppSettings.buttonFont);
            submitButton.setTypeface(fontTypeface, Typeface.NORMAL);
            submitButton.setTextSize(AppSettings.buttonFontSize);
        } catch (Exception e) {

        }

        this.submitButton.setOnClickListener(new SubscribeClickListener(this));

        ActionBar actionBar= this.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Runs after setTitle above, so getTitle returns the signup title shown in the custom
        // action bar.
        this.setupActionBar(this.getTitle().toString(), false);
    }
    //endregion
}
