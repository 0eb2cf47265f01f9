// Stand-in for AppCompat's AppCompatActivity: a framework Activity whose "support" action bar and
// postponed transitions hand on to the framework ones.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    /** The window's framework action bar behind the support API, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = new ActionBar(this, getActionBar());
        }
        return supportActionBar;
    }

    public void supportPostponeEnterTransition() {
        postponeEnterTransition();
    }

    public void supportStartPostponedEnterTransition() {
        startPostponedEnterTransition();
    }
}
