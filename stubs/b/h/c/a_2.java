// Stand-in for AndroidX core's ContextCompat (obfuscated name b.h.c.a_2): permission check.
package b.h.c;

import android.content.Context;

public class a_2 {
    /** checkSelfPermission: PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
