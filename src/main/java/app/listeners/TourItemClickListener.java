package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import app.text.MessageBuilder;

import com.bribera.tourguide.MainActivity;
import com.bribera.tourguide.PasscodeActivity;
import com.bribera.tourguide.models.Tour;

/**
 * <p>
 *     Handles loading the selected tour from the list.
 * </p>
 *
 * <p>
 *     Also handles checking for passcodes stored, and directing the user to
 *     {@link PasscodeActivity} in order to retrieve passcode for tour, if not present.
 * </p>
 */
public class TourItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Activity showing the tour list.
     */
    public final MainActivity activity;

    public TourItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Handles position selected, from list view.
     * @param parent Parent AdapterView
     * @param view View
     * @param position Position of item in the list
     * @param id ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.passcodePending)
            return;

        final Tour tour = (Tour) parent.getItemAtPosition(position);
        final MainActivity activity = this.activity;

        if (activity.passcodePending)
            return;

        try
        {
            activity.passcodePending = true;

            if (tour.isPrivate())
            {
                final Integer tourID = tour.getId();
                final SharedPreferences prefs = activity.getSharedPreferences("tourPasscodes",
                        Context.MODE_PRIVATE);

                final String passcode = prefs.getString(String.valueOf(tourID), "");

                if (passcode.isEmpty())
                {
                    Intent passcodeIntent = new Intent(activity, PasscodeActivity.class);
                    passcodeIntent.putExtra("TOUR", tour);
                    activity.startActivityForResult(passcodeIntent, 3);

                    return;
                }
                else
                {
                    activity.loadTour(tour.getId(), passcode, view);
                    return;
                }
            }
            else
            {
                activity.loadTour(tour.getId(), null, view);
                return;
            }
        }
        catch (Exception e)
        {
            activity.passcodePending = false;
            Log.e("MainActivity", MessageBuilder.builderOf("Error fetching tour: ").append(e.getMessage()).toString());
        }
    }
}
