// Stand-in for AndroidX core's ActivityOptionsCompat (obfuscated name b.h.b.c_2): wraps the
// framework ActivityOptions of a shared-element scene transition.
package b.h.b;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public class c_2 {
    private final ActivityOptions options;

    private c_2(ActivityOptions options) {
        this.options = options;
    }

    /** makeSceneTransitionAnimation(activity, sharedElement, sharedElementName) */
    public static c_2 a(Activity activity, View sharedElement, String sharedElementName) {
        return new c_2(ActivityOptions.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName));
    }

    /** toBundle */
    public Bundle b() {
        return options.toBundle();
    }
}
