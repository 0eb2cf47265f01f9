/*
 * Shows a red-accented error dialog saying the tour list could not be fetched and suggesting
 * pull-to-refresh. It then hides the main activity's loading container. The activity is reached
 * through the callback's mainActivity field, and this must run on the UI thread because it builds
 * a dialog and changes a view.
 */
package app.listeners;

import android.view.View;

import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.MainActivity;

import app.ui.ThemedDialog;

/**
 * Shows an error dialog when the tour list could not be fetched and hides the loading view.
 */
public final class ErrorDialogRunnable implements Runnable
{
    public final MainActivity.TourListCallback source;

    public ErrorDialogRunnable(MainActivity.TourListCallback source)
    {
        this.source = source;
    }

    @Override
    public final void run()
    {
        final ThemedDialog tourDownloadErrorDialog = new ThemedDialog(source.mainActivity);
        tourDownloadErrorDialog.setAccentColor(R.color.red);
        tourDownloadErrorDialog.setTitleText("Error");
        tourDownloadErrorDialog.setMessageText("Sorry, there was a problem getting a list of tours. Try again by pulling down to refresh.");
        // The single button's action is the dialog's own dismiss.
        tourDownloadErrorDialog.addButton("Ok", R.color.white, R.color.red, tourDownloadErrorDialog::dismiss);
        tourDownloadErrorDialog.show();
        // Hidden after the dialog is shown, so the spinner does not remain on screen behind it.
        source.mainActivity.loadingContainer.setVisibility(View.GONE);
    }
}
