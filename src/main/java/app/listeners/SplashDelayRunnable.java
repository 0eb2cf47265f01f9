package app.listeners;

import android.os.SystemClock;

import com.bribera.tourguide.MainActivity;

/**
 * Waits three seconds, then shows the location-disabled toast on the UI thread.
 */
public final class SplashDelayRunnable implements Runnable
{
    public final MainActivity activity;

    public SplashDelayRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        final MainActivity activity = this.activity;

        SystemClock.sleep(3000);

        activity.runOnUiThread(new LocationDisabledToastRunnable(activity));
    }
}
