package app.listeners;

import android.content.Intent;

import com.bribera.tourguide.BrowserActivity;
import com.bribera.tourguide.MapActivity;

import app.ui.ActionCallback;
import app.ui.ThemedDialog;

/**
 * Opens the donation page of the tour in a BrowserActivity, then dismisses the dialog.
 */
public class MapDonateDialogListener implements ActionCallback
{
    /**
     * The MapActivity for which to open a URL for donations.
     */
    public final MapActivity activity;

    /**
     * The dialog to dismiss.
     */
    public final ThemedDialog dialog;

    public MapDonateDialogListener(MapActivity activity, ThemedDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void execute()
    {
        final String donateUrl = AppConfig.baseUrl + "/donate/" + activity.tourRoute.getId();

        final Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("URL", donateUrl);
        activity.startActivityForResult(intent, 6);

        dialog.dismiss();
    }
}
