/*
 * Shows a long toast on the main activity saying location services seem disabled and default tours
 * are loading. It only shows the message and loads nothing itself.
 */
package app.listeners;

import android.widget.Toast;

import com.bribera.tourguide.MainActivity;

/**
 * Tells the user that location services appear to be disabled.
 */
public final class LocationDisabledToastRunnable implements Runnable
{
    public final MainActivity activity;

    public LocationDisabledToastRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Toast.makeText(activity, "Error: Location services appear to be disabled. Loading default tours.", Toast.LENGTH_LONG).show();
    }
}
