package app.listeners;

import android.view.View;

import com.bribera.tourguide.PasscodeActivity;

/**
 * Supply passcode to backend for validation
 */
public class PasscodeSubmitListener implements View.OnClickListener {
    public final PasscodeActivity passcodeActivity;

    public PasscodeSubmitListener(final PasscodeActivity passcodeActivity) {
        this.passcodeActivity = passcodeActivity;
    }

    @Override
    public void onClick(final View view) {
        final String password = passcodeActivity.passcodeField.getText().toString().trim();
        Boolean errors = false;
        if (password.isEmpty()) {
            passcodeActivity.passcodeField.setError("Please enter the password");
            errors = true;
        }
        // if no errors, continue
        if (!errors) {
            // make request to verify passcode
            c.a.b.n requestQueue = b.t.a_2.J(passcodeActivity);
            String url = AppConfig.baseUrl + "/authenticate";
            requestQueue.a(new PasscodeRequest(passcodeActivity, 1, url,
                    new PasscodeResponseListener(passcodeActivity, password),
                    new PasscodeErrorListener(passcodeActivity), password));
        }
    }
}
