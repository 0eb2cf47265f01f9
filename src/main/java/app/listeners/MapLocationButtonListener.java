package app.listeners;

import android.view.View;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.MapActivity;

/**
 * <p>Toggles the location button of a MapActivity, centering on the last known location when
 * it is turned on.</p>
 *
 * <p>Sets the locationButtonHighlighted variable and the button's colors accordingly.</p>
 */
public class MapLocationButtonListener implements View.OnClickListener
{
    /**
     * The map activity for which to enable the location button.
     */
    public final MapActivity activity;

    public MapLocationButtonListener(MapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.locationButtonHighlighted)
        {
            if (activity.lastLocation != null)
            {
                activity.centerOnLocation(activity.lastLocation.getLatitude(),
                        activity.lastLocation.getLongitude());
            }

            activity.locationButton.setBackgroundResource(R.color.map_button_highlighted_background_color);

            activity.locationButton.setTextColor(activity.getResources().getColor(
                            R.color.map_button_highlighted_text_color));

            activity.locationButtonHighlighted = true;
        }
        else
        {
            activity.locationButton.setBackgroundResource(R.color.map_button_background_color);

            activity.locationButton
                .setTextColor(activity.getResources().getColor(R.color.map_button_text_color));

            activity.locationButtonHighlighted = false;
        }
    }
}
