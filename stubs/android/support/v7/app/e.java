package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base (the name the first commit compiles against):
 * a plain framework Activity whose g() hands out the action bar wrapper.
 */
public class e extends Activity {

    public a g() {
        return new a(getActionBar());
    }
}
