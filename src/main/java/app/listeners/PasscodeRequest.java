/*
 * A Volley StringRequest whose body holds two form fields: tour_id, taken from the activity's
 * tour, and the entered password. The response and error listeners passed in handle the reply.
 */
package app.listeners;

import com.android.volley.toolbox.StringRequest;
import com.bribera.tourguide.PasscodeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Form-encoded password check: the tour id and the password entered for it.
 */
public class PasscodeRequest extends StringRequest {
    public final PasscodeActivity passcodeActivity;
    public final String password;

    public PasscodeRequest(final PasscodeActivity passcodeActivity, int method, String url,
                           PasscodeResponseListener listener, PasscodeErrorListener errorListener,
                           final String password) {
        super(method, url, listener, errorListener);
        this.passcodeActivity = passcodeActivity;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Volley reads this when it builds the body, not at construction, so the id is that of the
        // tour the activity holds at send time.
        params.put("tour_id", String.valueOf(passcodeActivity.tour.getId()));
        params.put("password", password);
        return params;
    }
}
