/*
 * Parses a successful registration response as JSON and stores its "uuid_id" as an integer under
 * "uuid" in the private "BribeRa" preferences. Any failure is only logged.
 */
package app.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the uuid returned by the device registration.
 */
public final class DeviceRegisterListener implements Response.Listener<String> {

  public final Context context;

  @Override
  public void onResponse(String arg) {
    try {
      JSONObject json = new JSONObject(arg.toString());
      String uuid = json.getString("uuid_id");
      // Remember this uuid.
      SharedPreferences prefs = context.getSharedPreferences("BribeRa", Context.MODE_PRIVATE);
      SharedPreferences.Editor edit = prefs.edit();
      // A non-numeric id makes Integer.valueOf throw, which the general catch logs, so nothing is
      // stored.
      edit.putInt("uuid", Integer.valueOf(uuid));
      edit.commit();
      Log.i("InitialSetup", "Registered device with uuid " + uuid);
    } catch (JSONException e) {
      Log.e("InitialSetup", "Unable to register device: " + e.getMessage());
    } catch (Exception e) {
      Log.e("InitialSetup", "Unable to register device: " + e.getMessage());
    }
  }

  public DeviceRegisterListener(Context context) {
    super();
    this.context = context;
  }

}
