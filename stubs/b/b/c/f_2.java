// Stand-in for AppCompat's AppCompatActivity (obfuscated name b.b.c.f_2): a framework Activity whose
// "support" action bar and postponed transitions hand on to the framework ones.
package b.b.c;

import android.app.Activity;

import androidx.appcompat.app.ActionBar;

public class f_2 extends Activity {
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
