package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.bribera.tourguide.MainActivity;

import app.installation.AppSettings;

/**
 * Runs when no location was found in time: stops locating, loads the default tours unless
 * this is a whitelabel build, and removes the location updates.
 */
public final class LocationTimeoutRunnable implements Runnable
{
    public final MainActivity activity;

    public LocationTimeoutRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final MainActivity activity = this.activity;

        if (activity.lastLocation == null)
        {
            Log.e("MainActivity", "Location manager timeout");
            activity.setLocating(false);

            if (!AppSettings.isWhitelabel)
            {
                Toast.makeText(activity, "Unable to determine your location. Loading tours around " +
                        "Ithaca, NY.", Toast.LENGTH_LONG).show();

                activity.loadToursAt(MainActivity.ITHACA_LATITUDE, MainActivity.ITHACA_LONGITUDE);
            }

            activity.locationClient
                .removeLocationUpdates(activity.locationCallback);
        }
    }
}
