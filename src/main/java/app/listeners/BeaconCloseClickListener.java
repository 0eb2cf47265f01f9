/*
 * Closes the beacon screen on click, first reporting RESULT_OK with an empty intent to the
 * activity that started it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bribera.tourguide.BeaconActivity;

/**
 * BeaconCloseClickListener
 */
public class BeaconCloseClickListener implements View.OnClickListener {
    public final BeaconActivity beaconActivity;

    public BeaconCloseClickListener(final BeaconActivity beaconActivity) {
        this.beaconActivity = beaconActivity;
    }

    @Override
    public void onClick(final View v) {
        try {
            Intent returnIntent = new Intent();
            // Setting the result is wrapped so that any exception is only logged and finish below
            // still runs.
            beaconActivity.setResult(Activity.RESULT_OK, returnIntent);
        }
        catch (final Exception e) {
            Log.e("BeaconActivity", e.getMessage());
            e.printStackTrace();
        }
        // close no matter what here
        beaconActivity.finish();
    }
}
