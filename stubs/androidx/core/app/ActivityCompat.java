// Stand-in for AndroidX core's ActivityCompat: permission request.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /** The answer arrives in the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
