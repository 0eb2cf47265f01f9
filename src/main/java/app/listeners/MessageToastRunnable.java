/*
 * Dismisses the main activity's loading dialog, then shows the stored message as a long toast
 * unless it is empty. It touches a dialog, so it belongs on the UI thread.
 */
package app.listeners;

import android.widget.Toast;

import com.bribera.tourguide.MainActivity;

/**
 * Dismisses the loading dialog and shows the message, if there is one.
 */
public final class MessageToastRunnable implements Runnable
{
    public final MainActivity activity;

    /**
     * Must not be null, since run calls isEmpty on it.
     */
    public final String message;

    public MessageToastRunnable(MainActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run()
    {
        final MainActivity activity = this.activity;

        // The dialog closes even when there is no message to show.
        activity.loadingDialog.dismiss();

        if (!message.isEmpty())
        {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
