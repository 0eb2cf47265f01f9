/*
 * Treats any successful response from the authenticate request as acceptance, whatever its body.
 * It finishes PasscodeActivity with success and the password that PasscodeSubmitListener captured
 * when it sent the request.
 */
package app.listeners;

import android.widget.Toast;

import com.android.volley.Response;
import com.bribera.tourguide.PasscodeActivity;

public class PasscodeResponseListener implements Response.Listener<String> {
    public final PasscodeActivity passcodeActivity;
    public final String password;

    public PasscodeResponseListener(final PasscodeActivity passcodeActivity, final String password) {
        this.passcodeActivity = passcodeActivity;
        this.password = password;
    }

    @Override
    public void onResponse(final String response) {
        // passcode accepted
        Toast.makeText(passcodeActivity,"Password accepted",Toast.LENGTH_SHORT).show();
        passcodeActivity.finishWithResult(true, password);
    }
}
