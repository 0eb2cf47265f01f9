/*
 * Cancels the passcode screen: a click finishes PasscodeActivity with a failed result and no
 * password, the same outcome as running out of attempts.
 */
package app.listeners;

import android.view.View;

import com.bribera.tourguide.PasscodeActivity;

/**
 * Cancel passcode auth
 */
public class PasscodeClickListener implements View.OnClickListener {
    public final PasscodeActivity passcodeActivity;

    public PasscodeClickListener(final PasscodeActivity passcodeActivity) {
        this.passcodeActivity = passcodeActivity;
    }

    @Override
    public void onClick(final View view) {
        passcodeActivity.finishWithResult(false, null);
    }
}
