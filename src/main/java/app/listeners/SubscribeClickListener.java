/*
 * Validates the mailing list form and, when every field passes, posts it through Volley. Each
 * check sets its own error on its field, so one tap flags every invalid field instead of stopping
 * at the first. The POST sends tour_id, name, email and zip as form fields. On success a thank-you
 * toast shows and the activity closes; on failure a retry toast shows and the form keeps its
 * contents.
 */
package app.listeners;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.bribera.tourguide.AppController;
import com.bribera.tourguide.MailingListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks the name, email and zip code, then signs them up for the tour's mailing list
 */
public class SubscribeClickListener implements View.OnClickListener {
    public final MailingListActivity mailingListActivity;

    public SubscribeClickListener(final MailingListActivity mailingListActivity) {
        this.mailingListActivity = mailingListActivity;
    }

    @Override
    public void onClick(final View view) {
        // The trimmed values are both checked and sent, so leading or trailing spaces never fail
        // validation.
        final String name = mailingListActivity.nameEditText.getText().toString().trim();
        final String email = mailingListActivity.emailEditText.getText().toString().trim();
        final String zip = mailingListActivity.zipEditText.getText().toString().trim();
        Boolean errors = false;
        if (name.isEmpty()) {
            mailingListActivity.nameEditText.setError("Please enter your name");
            errors = true;
        }
        // An empty email fails this pattern, so no separate empty check is needed.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mailingListActivity.emailEditText.setError("Please enter a valid email address");
            errors = true;
        }
        // a US zip code: 12345 or 12345-6789
        if (!zip.matches("\\d{5}(-\\d{4})?")) {
            mailingListActivity.zipEditText.setError("Please enter a valid zip code");
            errors = true;
        }
        // if no errors, continue
        if (!errors) {
            String url = AppConfig.baseUrl + "/mailing_list";
            StringRequest subscribeRequest = new StringRequest(Request.Method.POST, url,
                    response -> {
                        Toast.makeText(mailingListActivity, "Thanks for signing up!", Toast.LENGTH_LONG).show();
                        mailingListActivity.finish();
                    },
                    error -> Toast.makeText(mailingListActivity, "Sorry, we couldn't sign you up. Please try again.", Toast.LENGTH_LONG).show()) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // name, email and zip were captured when the tap happened, so edits made to
                    // the fields after the tap do not change what is sent.
                    params.put("tour_id", String.valueOf(mailingListActivity.tourId));
                    params.put("name", name);
                    params.put("email", email);
                    params.put("zip", zip);
                    return params;
                }
            };
            // The timeout and retry count come from AppConfig; DEFAULT_BACKOFF_MULT makes Volley
            // lengthen the timeout on each retry.
            subscribeRequest.setRetryPolicy(new DefaultRetryPolicy(AppConfig.timeoutMs,
                    AppConfig.retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(subscribeRequest);
        }
    }
}
