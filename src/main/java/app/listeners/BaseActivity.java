/*
 * Common base for the app's screens. onCreate colours the status bar and, depending on AppSettings
 * and resources, lets content draw under the system bars. setupActionBar shows a drawable named by
 * a string resource when one is asked for and found; otherwise it falls back to a styled title
 * text. The inflated bar is kept in actionBarView, and tintStatusBar re-tints the status bar from
 * the action bar colour.
 */
package app.listeners;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.bribera.ExperienceTennessee.R;

import app.installation.AppSettings;

public class BaseActivity extends AppCompatActivity {
    public View actionBarView;
    /**
     * Read only in onCreate, so a subclass must set it to true before BaseActivity.onCreate runs
     * to keep the stable and fullscreen layout flags off.
     */
    public boolean layoutFullscreen = false;

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, and the height reported is then 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * hasImage only asks for the image; the title text is used whenever no image was applied,
     * including when the image step throws before imageFound is set.
     */
    public void setupActionBar(final String title, final Boolean hasImage) {
        ActionBar ab = getSupportActionBar();
        LayoutInflater li = LayoutInflater.from(this);
        final View customView = li.inflate(R.layout.action_bar_layout, null);
        TextView textView = customView.findViewById(R.id.title);
        Boolean imageFound = false;
        if (hasImage) {
            try {
                ImageView actionBarImageView = customView.findViewById(R.id.imageViewActionBackground);
                if (actionBarImageView != null && !getString(R.string.action_bar_image).isEmpty()) {
                    int imageId = getResources().getIdentifier(getString(R.string.action_bar_image), "drawable", getPackageName());
                    if (imageId > 0) {
                        final float scale = getResources().getDisplayMetrics().density;
                        // Converts the padding from dp to pixels with rounding: a padding of 8 at
                        // density 2.75 gives 8 × 2.75 + 0.5 = 22.5, truncated to 22.
                        int imagePadding = (int) (getResources().getInteger(R.integer.activity_bar_image_padding) * scale + 0.5f);
                        actionBarImageView.setPaddingRelative(imagePadding, imagePadding, imagePadding, imagePadding);
                        actionBarImageView.setImageResource(imageId);
                        imageFound = true;
                    }
                }
            }
            catch (final Exception e) {
                Log.e("BaseActivity", e.getMessage());
            }
        }
        if (!imageFound) {
            // default to text
            try {
                textView.setText(title);
                // The typeface is loaded from the asset path in AppSettings.primaryFont; a failure
                // here is caught and logged, and the title text set just above stays.
                Typeface custom_font = Typeface.createFromAsset(getAssets(), AppSettings.primaryFont);
                textView.setTypeface(custom_font, Typeface.NORMAL);
                textView.setTextSize(getResources().getInteger(R.integer.title_view_font_size));
                textView.setTextColor(getColor(R.color.whitelabel_action_bar_text_color));
            }
            catch (final Exception e) {
                Log.e("BaseActivity", e.getMessage());
            }
        }
        // Stored in the public actionBarView field, then installed centred in the bar, wrapping
        // its width and filling its height.
        actionBarView = customView;
        ab.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The argument is used as the alpha (0 to 255, which ColorUtils enforces) applied to the
     * action bar colour; 255 gives the opaque bar colour and 128 roughly half transparency.
     */
    public void tintStatusBar(int colorToTint) {
        int tintedColor = ColorUtils.setAlphaComponent(getResources().getColor(R.color.whitelabel_action_bar_color),
                colorToTint);
        getWindow().setStatusBarColor(tintedColor);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // create status bar with colors
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.whitelabel_status_bar_color));
        // Lets content lay out behind the status bar only when AppSettings asks for a transparent
        // navigation bar and the screen has not set layoutFullscreen.
        if (AppSettings.transparentNavBar && !layoutFullscreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (!getResources().getBoolean(R.bool.status_bar_light)) {
            // ORs in the light-status-bar flag so the layout flags set just above are kept rather
            // than replaced.
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
