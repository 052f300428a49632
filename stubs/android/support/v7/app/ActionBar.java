package android.support.v7.app;

/**
 * Stand-in for the support library's action bar: setDisplayHomeAsUpEnabled sets home-as-up on the
 * framework action bar, when the window has one.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        if (bar != null)
            bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }
}
