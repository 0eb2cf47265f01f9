/*
 * Handles a failed passcode request by counting the attempt and showing a dialog. Once the count
 * passes PasscodeActivity.MAX_ATTEMPTS, dismissing the dialog also finishes the screen with a
 * failed result. Any Volley error counts, timeouts and network failures included, since the error
 * itself is not inspected.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.PasscodeActivity;

import app.ui.ActionCallback;
import app.ui.ThemedDialog;

/**
 * Handles auth failure
 */
public class PasscodeErrorListener implements Response.ErrorListener {
    public final PasscodeActivity passcodeActivity;

    public PasscodeErrorListener(final PasscodeActivity passcodeActivity) {
        this.passcodeActivity = passcodeActivity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // increase failure count
        passcodeActivity.failedAttempts++;
        // The count is raised before this test and compared with >, so with a limit of 3 the
        // fourth failure shows the closing message.
        String message = passcodeActivity.failedAttempts > PasscodeActivity.MAX_ATTEMPTS ? "You've entered an invalid password too many times... closing." : "Invalid password. Please try again.";
        final ThemedDialog dialog = new ThemedDialog(passcodeActivity);
        dialog.setTitleText(passcodeActivity.failedAttempts > PasscodeActivity.MAX_ATTEMPTS ? "Too Many Failures" : "Invalid Password");
        dialog.setMessageText(message);
        dialog.addButton("Ok", R.color.white, R.color.red, new ActionCallback() {
            @Override
            public void execute() {
                // The field is cleared on every dismissal so the next attempt starts empty.
                passcodeActivity.passcodeField.setText("");
                dialog.dismiss();
                if (passcodeActivity.failedAttempts > PasscodeActivity.MAX_ATTEMPTS) {
                    // Default result and close
                    passcodeActivity.finishWithResult(false, null);
                }
            }
        });
        dialog.show();
    }
}
