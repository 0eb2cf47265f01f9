// Stand-in for AppCompat's ActionBar: each call hands on to the activity's framework
// android.app.ActionBar.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * AppCompat's ActionBar is an abstract class that the activity supplies; this stub is a concrete
 * class built around the framework bar it is given.
 */
public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;

    private final Context context;
    private final android.app.ActionBar bar;

    public ActionBar(Context context, android.app.ActionBar bar) {
        this.context = context;
        this.bar = bar;
    }

    public void setCustomView(View view, LayoutParams params) {
        bar.setCustomView(view, params);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        bar.setHomeAsUpIndicator(indicator);
    }

    public void setBackgroundDrawable(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    /** In px: the laid-out bar, or the theme's actionBarSize before layout. */
    public int getHeight() {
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

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }

    /** For the custom view. */
    public static class LayoutParams extends android.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
