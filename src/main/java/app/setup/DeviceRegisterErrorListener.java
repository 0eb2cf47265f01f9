/*
 * Logs the message of a failed registration request under the "InitialSetup" tag.
 */
package app.setup;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DeviceRegisterErrorListener implements Response.ErrorListener {

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e("InitialSetup", "Registration error: " + error.getMessage());
  }
}
