// Stand-in for AndroidX core's ActivityCompat (obfuscated name b.h.b.b_2): permission request.
package b.h.b;

import android.app.Activity;

public class b_2 {
    /** requestPermissions; the answer arrives in the activity's onRequestPermissionsResult. */
    public static void b(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
