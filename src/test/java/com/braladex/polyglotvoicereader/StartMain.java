/*
 * The launcher intent decides the first activity. Shown dialogs are searched for a ListView; if
 * one is found, its rows are printed, the row whose item text equals the lang property is clicked,
 * and the activity that click starts is launched in place of the first. The title is then printed,
 * followed by the four lists, each as "(hidden)" or one line per row. A row line holds the
 * non-empty texts of its TextViews, gathered in layout order.
 */
package com.braladex.polyglotvoicereader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as its manifest declares it (application Program, the launcher
 * activity) and prints what the main screen shows. Not a test: run it by name (see README).
 * On a first start the language dialog is answered with -Dlang (default en), as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity activity = launch(launch);
        ListView languages = null;
        // If several showing dialogs hold a list, the last one wins; null means no dialog, so a
        // language was already stored.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                languages = findList((ViewGroup) dialog.getWindow().getDecorView());
        if (languages != null) {
            System.out.println("First start, language dialog:");
            printRows(languages);
            String lang = System.getProperty("lang", "en");
            int position = 0;
            // Items are matched by toString against lang. With no match the choice stays at row 0,
            // and with several matches the last wins.
            for (int i = 0; i < languages.getAdapter().getCount(); i++)
                if (languages.getAdapter().getItem(i).toString().equals(lang))
                    position = i;
            System.out.println("Choosing " + lang);
            languages.performItemClick(null, position, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The language choice starts a new activity, which replaces the first one here.
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }
        System.out.println("Title: " + activity.getTitle());
        print(activity, "Video", com.braladex.listening.engine.ViewIdRes.videoListView);
        print(activity, "Audio", com.braladex.listening.engine.ViewIdRes.audioListView);
        print(activity, "Apps", com.braladex.listening.engine.ViewIdRes.appsListView);
        print(activity, "System", com.braladex.listening.engine.ViewIdRes.systemListView);
    }

    private static Activity launch(Intent intent) throws Exception {
        // The class named by the intent's component is loaded by reflection and must be an
        // Activity subclass, or asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null if there is
     * none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView)
                return (ListView) child;
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null)
                return findList((ViewGroup) child);
        }
        return null;
    }

    private static void print(Activity activity, String name, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        // Lists that are not visible print "(hidden)" and no rows.
        if (list.getVisibility() != View.VISIBLE) {
            System.out.println(name + ": (hidden)");
            return;
        }
        System.out.println(name + ":");
        printRows(list);
    }

    private static void printRows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each line starts with "  -", followed by " text |" for each non-empty TextView in
            // the row.
            StringBuilder row = new StringBuilder("  -");
            collect(adapter.getView(i, null, list), row);
            System.out.println(row);
        }
    }

    private static void collect(View view, StringBuilder row) {
        // Empty TextViews are skipped, so rows with unused labels print no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            row.append(' ').append(((TextView) view).getText()).append(" |");
        // Children are visited in order, so texts appear as they are laid out in the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), row);
    }
}
