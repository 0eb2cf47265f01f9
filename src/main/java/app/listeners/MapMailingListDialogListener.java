package app.listeners;

import com.bribera.tourguide.MapActivity;

import app.ui.ActionCallback;
import app.ui.ThemedDialog;

/**
 * Shows the mailing list dialog if the tour has a mailing list enabled, otherwise the support
 * dialog, then dismisses the current dialog.
 */
public class MapMailingListDialogListener implements ActionCallback
{
    /**
     * The MapActivity for which to show the mailing list.
     */
    public final MapActivity activity;

    /**
     * The dialog to dismiss.
     */
    public final ThemedDialog dialog;

    public MapMailingListDialogListener(MapActivity activity, ThemedDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void execute()
    {
        if (activity.tourRoute.getMailingListEnabled())
        {
            activity.showMailingListDialog();
        }
        else
        {
            activity.showSupportDialog();
        }

        dialog.dismiss();
    }
}
