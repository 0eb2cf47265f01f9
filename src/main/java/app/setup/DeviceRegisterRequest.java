package app.setup;

import android.content.Context;
import android.util.Log;

import app.installation.FileUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Form-encoded registration carrying the install id, device details, time zone and optional
 * location.
 */
public final class DeviceRegisterRequest extends StringRequest {

  public final Context context;
  public final Double latitude;
  public final Double longitude;

  public DeviceRegisterRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, Double latitude, Double longitude) {
    super(method, url, listener, errorListener);
    this.context = context;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public Map<String, String> getParams() {
    HashMap<String, String> params = new HashMap<String, String>();
    //------------------------
    //Add the uuid to the device registration request
    String uuid;
    // The lock on FileUtils.class makes concurrent first requests create and read the installation
    // file once, so they all share one id.
    synchronized (FileUtils.class) {
      if (FileUtils.installationId == null) {
        File installation = new File(this.context.getFilesDir(), "INSTALLATION");
        try {
          // Create the installation file with a random id on first use
          if (!installation.exists()) {
            try (FileOutputStream out = new FileOutputStream(installation)) {
              out.write(UUID.randomUUID().toString().getBytes());
            } catch (IOException e) {
              // a partly written file would be read as the id on later requests
              installation.delete();
              throw e;
            }
          }
          FileUtils.installationId = FileUtils.readFile(installation);
        } catch (Exception e) {
          // An I/O failure aborts building the params rather than sending a request without a
          // uuid.
          throw new RuntimeException(e);
        }
      }
      uuid = FileUtils.installationId;
    }
    params.put("uuid", uuid);
    //------------------------
    //Add the app bundle to the device registration request
    params.put("app", "com.example.touringapp");
    //------------------------
    //Add the phone model to the device registration request
    params.put("device", android.os.Build.MODEL);
    //------------------------
    //Add the os version to the device registration request
    params.put("os", android.os.Build.VERSION.RELEASE);
    //------------------------
    //Add the platform to the device registration request
    params.put("platform", "Android");
    //------------------------
    try {
      //Add the timezone to the device registration request
      Integer timezoneOffset = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60 / 60);
      // Whole hours including DST, truncated toward zero; e.g. +5:30 gives "5" and -3:30 gives
      // "-3".
      params.put("timezoneOffset", String.valueOf(timezoneOffset));
      //------------------------
      //Add the latitude if it exists
      if (latitude != null) {
        params.put("latitude", String.valueOf(latitude));
      }
      //------------------------
      //Add the longitude if it exists
      if (longitude != null) {
        params.put("longitude", String.valueOf(longitude));
      }
    } catch (Exception e) {
      // A failure here drops only the remaining fields; the uuid and device fields are still sent.
      Log.e("InitialSetup", e.getMessage());
    }
    return params;
  }

  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("Content-Type", "application/x-www-form-urlencoded");

    return params;
  }
}
