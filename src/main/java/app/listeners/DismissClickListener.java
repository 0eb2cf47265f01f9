/*
 * Click handler that finishes the held LocationDisclosureActivity; MapActivity, which started it
 * for a result, then asks for location permission.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.LocationDisclosureActivity;

/**
 * Closes the location disclosure once it has been read.
 */
public class DismissClickListener implements View.OnClickListener {
    public final LocationDisclosureActivity disclosureActivity;

    public DismissClickListener(final LocationDisclosureActivity disclosureActivity) {
        this.disclosureActivity = disclosureActivity;
    }

    @Override
    public void onClick(View v) {
        disclosureActivity.finish();
    }
}
