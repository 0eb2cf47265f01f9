/*
 * Shows one photo, from the "URL" extra, in a zoomable PhotoView with an optional attribution
 * line. The shared-element enter transition is postponed until Picasso reports that the image
 * loaded or failed. Tapping the photo closes the screen with the return transition, and the up
 * button goes back.
 */
package com.bribera.tourguide;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.installation.AppSettings;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.github.chrisbanes.photoview.PhotoView;
import com.bribera.ExperienceTennessee.R;

public class ImageActivity extends AppCompatActivity {
    public TextView attributionText;
    public PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // An empty title leaves the action bar showing only the up arrow over the photo.
        this.setTitle("");

        Drawable upArrow = this.getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.action_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.photoView = this.findViewById(R.id.imagePhotoView);
        this.attributionText = this.findViewById(R.id.imageActivityAttributionText);
        try {
            Typeface fontTypeface = Typeface.createFromAsset(this.getAssets(), AppSettings.regularFont);
            this.attributionText.setTypeface(fontTypeface, Typeface.NORMAL);
            // TextView.setTextSize(float) uses scaled pixels, so this is 13 sp. If the font fails
            // to load, the default typeface and size stay.
            this.attributionText.setTextSize(13);
        } catch (Exception e) {

        }

        // Both Picasso callbacks below restart the transition, so it waits for the image whether
        // it loads or fails.
        supportPostponeEnterTransition();

        if (getIntent().getSerializableExtra("URL") != null) {
            String url = (String)getIntent().getSerializableExtra("URL");
            // Picasso.get() returns the singleton installed in AppController, which includes the
            // asset request handler.
            RequestCreator request = Picasso.get().load(url);
            // With noFade the image appears at once, without Picasso's fade-in, while the
            // transition is running.
            request.noFade();
            request.into(this.photoView, new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError(Exception e) {
                    supportStartPostponedEnterTransition();
                }
            });
        }

        if (getIntent().getSerializableExtra("ATTRIBUTION") != null) {
            String attribution = (String)getIntent().getSerializableExtra("ATTRIBUTION");
            // The attribution is joined after the photo_by string with one space. An empty
            // attribution leaves the text view unset.
            if (!attribution.isEmpty()) {
                String photoBy = getString(R.string.photo_by);
                attribution = photoBy + " " + attribution;
                this.attributionText.setText(attribution);
            }
        }

        this.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen with the return transition rather than finishing at once.
                finishAfterTransition();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
