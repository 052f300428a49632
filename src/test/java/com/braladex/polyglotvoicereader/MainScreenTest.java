/*
 * Exercises the Main screen through Robolectric: the language dialog on first start, the video and
 * audio group lists, the apps list, the system list with sign-in, and the options menu.
 * start(lang) stores a "lang" preference and then launches. The Intent overload builds the
 * activity through setup and idles the main looper so dialogs and lists are ready. Tests that
 * change the default locale get it back after each test from a value captured when the test
 * instance was built.
 */
package com.braladex.polyglotvoicereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.braladex.listening.engine.BaseApplication;
import com.braladex.listening.engine.HtmlHelp;
import com.braladex.listening.engine.Language;
import com.braladex.listening.engine.ViewIdRes;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Captured when the test instance is built, before any test changes the default locale.
     */
    private final Locale savedLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    private static Main start(String lang) {
        // A null language writes nothing, so with fresh preferences the screen treats the launch
        // as a first start.
        if (lang != null)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("lang", lang).commit();
        return start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    private static Main start(Intent intent) {
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly; the last matching
     * showing dialog wins, and null means none is shown.
     */
    private static AlertDialog languageDialog() {
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog instanceof AlertDialog
                    && !(dialog instanceof ProgressDialog))
                found = (AlertDialog) dialog;
        return found;
    }

    private static ListView list(Main main, int id) {
        return (ListView) main.findViewById(id);
    }

    private static String text(ListView list, int row, int id) {
        // Builds the row with no recycled view, then reads one TextView by id.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String nextUri(Main main) {
        // The data of the next started activity, such as a store page URI.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void firstStartAsksLanguageThenShowsGroups() {
        // The launcher intent from the manifest, as on a real first start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Main first = start(launch);
        AlertDialog dialog = languageDialog();
        assertNotNull(dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        ListView languages = (ListView) shadowOf(dialog).getView();
        assertEquals(5, languages.getAdapter().getCount());

        // Rows follow the Language enum order, so ru's ordinal picks Russian. The choice saves
        // "ru", closes the dialog, finishes this Main and starts Main again.
        languages.performItemClick(null, Language.ru.ordinal(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());
        assertEquals("ru", PreferenceManager.getDefaultSharedPreferences(first).getString("lang", null));
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(Main.class.getName(), restart.getComponent().getClassName());

        Main main = start(restart);
        assertEquals(Language.ru, BaseApplication.language);
        ListView video = list(main, ViewIdRes.videoListView);
        // One video group and two audio groups; "Short Videos" shows "2 texts", matching its two
        // topics.
        assertEquals(1, video.getAdapter().getCount());
        assertEquals("Short Videos", text(video, 0, ViewIdRes.title));
        assertEquals("2 texts", text(video, 0, ViewIdRes.desc));
        ListView audio = list(main, ViewIdRes.audioListView);
        assertEquals(2, audio.getAdapter().getCount());
        assertEquals("Travel and Nature", text(audio, 1, ViewIdRes.title));
        assertEquals("3 texts", text(audio, 1, ViewIdRes.desc));
        ListView apps = list(main, ViewIdRes.appsListView);
        assertEquals(View.VISIBLE, apps.getVisibility());
        // In Russian, the first apps row opens the store page for another app.
        apps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.braladex.polyglotfull", nextUri(main));
        // Signed out, the system list has two rows.
        assertEquals(2, list(main, ViewIdRes.systemListView).getAdapter().getCount());
    }

    @Test
    public void firstStartLanguageFollowsDeviceOrFallsBackToEnglish() {
        Locale.setDefault(new Locale("de"));
        // With no stored language, a German device locale maps to Language.de.
        start((String) null);
        assertEquals(Language.de, BaseApplication.language);
        Locale.setDefault(new Locale("it"));
        // Italian has no matching language, so the choice falls back to English, and English's row
        // 0 is checked in the dialog.
        start((String) null);
        assertEquals(Language.en, BaseApplication.language);
        ListView languages = (ListView) shadowOf(languageDialog()).getView();
        assertTrue(((CheckedTextView) languages.getAdapter().getView(0, null, languages)
                .findViewById(ViewIdRes.radio)).isChecked());
    }

    @Test
    public void appsListOnlyForRussianAndSpanish() {
        Main en = start("en");
        // English hides both the apps list and its title.
        assertEquals(View.GONE, list(en, ViewIdRes.appsListView).getVisibility());
        assertEquals(View.GONE, en.findViewById(ViewIdRes.appsListViewTitle).getVisibility());

        Main es = start("es");
        ListView apps = list(es, ViewIdRes.appsListView);
        assertEquals(View.VISIBLE, apps.getVisibility());
        // In Spanish the apps list shows four rows, each opening its own store page.
        assertEquals(4, apps.getAdapter().getCount());
        String[] packages = {"poliglot", "polyglotadvanced", "wordbook", "polyglotarticles"};
        for (int i = 0; i < packages.length; i++) {
            apps.performItemClick(null, i, 0);
            assertEquals("market://details?id=com.braladex." + packages[i], nextUri(es));
        }
    }

    @Test
    public void systemListRatesAndSignsInAndOut() {
        Main main = start("en");
        ListView system = list(main, ViewIdRes.systemListView);
        assertEquals(2, system.getAdapter().getCount());
        // Row 0 opens this app's own store page.
        system.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.braladex.polyglotvoicereader", nextUri(main));

        // Row 1 signs in. The list then grows to four rows, with "Sign out" at row 1, achievements
        // at row 2 and the leaderboard at row 3; both of those are started for result.
        system.performItemClick(null, 1, 0);
        assertTrue(main.isReady());
        assertEquals(4, system.getAdapter().getCount());
        assertEquals("Sign out", text(system, 1, ViewIdRes.title));
        system.performItemClick(null, 2, 0);
        Intent achievements = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.getAction());
        system.performItemClick(null, 3, 0);
        Intent leaderboard = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", leaderboard.getAction());
        assertEquals(main.getString(R.string.leaderboard_highscore),
                leaderboard.getStringExtra("leaderboardId"));

        // Signing out shrinks the list back to two rows, with "Sign in" at row 1.
        system.performItemClick(null, 1, 0);
        assertFalse(main.isReady());
        assertEquals(2, system.getAdapter().getCount());
        assertEquals("Sign in", text(system, 1, ViewIdRes.title));
    }

    @Test
    public void optionsMenuShowsLanguageAndOpensDialogAndHelp() throws Exception {
        // Each case is a language code and the menu title shown for that language.
        String[][] cases = {{"en", "English"}, {"es", "Español"}};
        for (String[] c : cases) {
            Main main = start(c[0]);
            RoboMenu menu = new RoboMenu(main);
            // The menu is filled directly on a RoboMenu so the language item's title can be read.
            main.onCreateOptionsMenu(menu);
            assertEquals(c[1], menu.findItem(ViewIdRes.action_language).getTitle().toString());

            shadowOf(main).clickMenuItem(ViewIdRes.action_help);
            Intent help = shadowOf(main).getNextStartedActivity();
            assertEquals(HtmlHelp.class.getName(), help.getComponent().getClassName());
            String file = "help/about." + c[0] + ".html";
            assertEquals(file, help.getStringExtra("fileName"));
            // Opening the asset throws if the per-language help file is missing from the assets.
            main.getAssets().open(file).close();
            HtmlHelp page = Robolectric.buildActivity(HtmlHelp.class, help).setup().get();
            WebView web = (WebView) page.findViewById(ViewIdRes.helpWebView);
            assertEquals("file:///android_asset/" + file, shadowOf(web).getLastLoadedUrl());

            shadowOf(main).clickMenuItem(ViewIdRes.action_language);
            AlertDialog dialog = languageDialog();
            assertFalse(shadowOf(dialog).isCancelable());
            ListView languages = (ListView) shadowOf(dialog).getView();
            // Language codes equal the enum names, so the checked radio row is at that enum's
            // ordinal.
            int selected = Language.valueOf(c[0]).ordinal();
            assertTrue(((CheckedTextView) languages.getAdapter().getView(selected, null, languages)
                    .findViewById(ViewIdRes.radio)).isChecked());
        }
    }
}
