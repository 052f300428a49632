package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base: a plain framework Activity whose
 * getSupportActionBar() hands out the action bar wrapper.
 */
public class ActionBarActivity extends Activity {

    /**
     * Always returns a new, non-null wrapper, unlike the support library, which returns null when
     * the window has no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
