/*
 * Shows a closing message when a tour ends and gives a button to dismiss the screen. The text is a
 * built-in congratulation, with a team signature added outside whitelabel builds, unless the
 * intent's MESSAGE extra holds non-blank text. The message is linkified, converted to HTML and
 * shown; if that fails, it is set as plain text.
 */
package com.bribera.tourguide;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import app.installation.AppSettings;
import app.listeners.BaseActivity;
import app.listeners.TourCompleteFinishListener;
import app.view.util.ViewUtils;

import com.bribera.ExperienceTennessee.R;

public class TourCompleteActivity extends BaseActivity {

    public TextView titleView, messageView;
    public Button closeButton;
    public String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tour_complete);

        message = "Congratulations, you just finished the tour! " +
                  "We hope you enjoyed your time, discovered some new places, and learned a few new things.";

        if (! AppSettings.isWhitelabel) {
            message += "\n\n- The Example Tours Team";
        }

        try {
            // A missing MESSAGE throws on trim and is caught below, so the default text stays. A
            // whitespace-only message also keeps the default.
            String m = (String) this.getIntent().getSerializableExtra("MESSAGE");
            if (! m.trim().isEmpty()) {
                message = m;
            }
        } catch (ClassCastException e) {

        } catch (Exception e) {

        }


        titleView = findViewById(R.id.tour_complete_textViewTitle);
        messageView = findViewById(R.id.tour_complete_textViewMessage);
        closeButton = findViewById(R.id.tour_complete_buttonClose);

        // Each font is applied in its own try, so a missing asset only leaves that view on its
        // default typeface.
        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
            titleView.setTypeface(font, Typeface.NORMAL);
        } catch (Exception e) {}
        try {
            Typeface font = Typeface.createFromAsset(getAssets(), AppSettings.secondaryFont);
            messageView.setTypeface(font, Typeface.NORMAL);
        } catch (Exception e) {}

        try {
            SpannableString spannable = new SpannableString(message);
            // Linkify.ALL turns web addresses, emails, phone numbers and map addresses into links
            // before the HTML conversion.
            Linkify.addLinks(spannable, Linkify.ALL);
            ViewUtils.setHtmlText(this, messageView, Html.toHtml(spannable));
        } catch (Exception e) {
            messageView.setText(message);
            Log.e("TourCompleteActivity", e.getMessage());
        }

        closeButton.setOnClickListener(new TourCompleteFinishListener(this));
    }

}
