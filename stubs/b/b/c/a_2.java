// Stand-in for AppCompat's ActionBar (obfuscated name b.b.c.a_2; androidx.appcompat.app.ActionBar is
// the same object): each call hands on to the activity's framework android.app.ActionBar.
package b.b.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

public class a_2 {
    private final Context context;
    private final android.app.ActionBar bar;

    public a_2(Context context, android.app.ActionBar bar) {
        this.context = context;
        this.bar = bar;
    }

    /** setCustomView(view, layoutParams) */
    public void o(View view, a_3 params) {
        bar.setCustomView(view, params);
    }

    /** setDisplayHomeAsUpEnabled */
    public void q(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** setDisplayShowHomeEnabled */
    public void s(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    /** setDisplayOptions */
    public void r(int options) {
        bar.setDisplayOptions(options);
    }

    /** setHomeAsUpIndicator */
    public void t(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }

    /** setBackgroundDrawable */
    public void n(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** setTitle */
    public void v(CharSequence title) {
        bar.setTitle(title);
    }

    /** getHeight in px: the laid-out bar, or the theme's actionBarSize before layout. */
    public int e() {
        int height = bar.getHeight();
        if (height == 0) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                height = TypedValue.complexToDimensionPixelSize(value.data,
                        context.getResources().getDisplayMetrics());
            }
        }
        return height;
    }

    /** show */
    public void x() {
        bar.show();
    }

    /** hide */
    public void g() {
        bar.hide();
    }

    /** ActionBar.LayoutParams for the custom view. */
    public static class a_3 extends android.app.ActionBar.LayoutParams {
        public a_3(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
