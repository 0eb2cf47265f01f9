package app.listeners;

import android.os.Handler;

import com.bribera.tourguide.MapActivity;

import java.util.TimerTask;

/**
 * Posts a call to {@link MapActivity#refreshMap(MapActivity)} on the given handler each time
 * the timer fires.
 */
public class MapRefreshTimerTask extends TimerTask
{
    /**
     * The activity whose map is refreshed.
     */
    public final MapActivity activity;

    /**
     * Handler used to dispatch refreshMap() call.
     */
    public final Handler handler;

    public MapRefreshTimerTask(MapActivity activity, Handler handler)
    {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    MapActivity.refreshMap(activity);
                }
                catch (Exception ignored)
                {
                }
            }
        });
    }
}
