// Stand-in for AppCompat's ActionBar under its public name; the same object as b.b.c.a_2.
package androidx.appcompat.app;

import android.content.Context;

public class ActionBar extends b.b.c.a_2 {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    public ActionBar(Context context, android.app.ActionBar bar) {
        super(context, bar);
    }
}
