package app.listeners;

import android.content.Intent;
import android.view.View;

import com.bribera.tourguide.MapActivity;
import com.bribera.tourguide.TourActivity;

/**
 * Transitions to {@link MapActivity}, passing the tour currently set in TourActivity
 * to the intent.
 */
public class TourMapOpenListener implements View.OnClickListener
{
    /**
     * Activity for which to open the MapActivity with tour data passed as an extra.
     */
    public final TourActivity activity;

    /**
     * Creates a new listener for a button capable of opening MapActivity with open tour data.
     * @param activity Current activity for which to open the Intent and pass the Tour extra
     */
    public TourMapOpenListener(TourActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (activity.tour != null)
        {
            Intent i = new Intent(activity, MapActivity.class);
            i.putExtra("TOUR", activity.tour);

            activity.startActivity(i);
        }
    }
}
