/*
 * Validates the typed passcode and posts it to the authenticate endpoint; the outcome arrives
 * later through PasscodeResponseListener on success or PasscodeErrorListener on failure.
 */
package app.listeners;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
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
        // Whitespace is trimmed first, so a field holding only spaces counts as empty and gets an
        // inline error without any request.
        final String password = passcodeActivity.passcodeField.getText().toString().trim();
        Boolean errors = false;
        if (password.isEmpty()) {
            passcodeActivity.passcodeField.setError("Please enter the password");
            errors = true;
        }
        // if no errors, continue
        if (!errors) {
            // make request to verify passcode
            RequestQueue requestQueue = Volley.newRequestQueue(passcodeActivity);
            // Each submission builds and starts a new Volley queue and sends a POST to baseUrl
            // plus /authenticate; the same password goes to the request and to the success
            // listener.
            String url = AppConfig.baseUrl + "/authenticate";
            requestQueue.add(new PasscodeRequest(passcodeActivity, Request.Method.POST, url,
                    new PasscodeResponseListener(passcodeActivity, password),
                    new PasscodeErrorListener(passcodeActivity), password));
        }
    }
}
