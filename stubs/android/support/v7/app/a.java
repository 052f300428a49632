package android.support.v7.app;

import android.app.ActionBar;

/**
 * Stand-in for the support library's action bar wrapper: a(boolean) sets home-as-up on the
 * framework action bar, when the window has one.
 */
public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean homeAsUp) {
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}
