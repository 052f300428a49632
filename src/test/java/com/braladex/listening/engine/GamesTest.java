/*
 * Robolectric tests of game-services sync: signing in and out through Main's system list,
 * unlocking achievements, submitting the high score, and saving or loading a JSON state of
 * per-topic ratings through AppStateManager. The Games and AppStateManager classes used here keep
 * static records (the unlocked and submitted lists, the stored state), which setUp empties
 * together with GameStateActivity.achievements so each test starts from nothing. Tests record
 * ratings with BaseApplication.recordStatistic, start Main, tap the sign row, and then compare the
 * unlocked achievements, the submitted scores, the saved JSON and the "gameoutbox" preferences.
 * The score, as the worked comments show, is 10 times the sum of easy ratings plus 20 times the
 * sum of hard ratings.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.braladex.polyglotvoicereader.Main;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    /**
     * The achievement these tests expect once at least one text has a rating of 4 or more.
     */
    private static final String ACH1 = "achievement_1_text_id";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Static lists that the Games classes used here append to when achievements are unlocked or
     * scores are submitted.
     */
    private final List<String> unlocked = Games.Achievements.unlocked;
    private final List<String> submitted = Games.Leaderboards.submitted;

    @Before
    public void setUp() {
        unlocked.clear();
        submitted.clear();
        AppStateManager.clear();
        // Cleared so the next start reads the achievements back from the outbox preferences
        // instead of a cached copy.
        GameStateActivity.achievements = null;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("lang", "en").commit();
    }

    private static ActivityController<Main> start() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        // Idles the looper so work that Main posts during setup has run before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps system row 1 (sign in / sign out) and returns the row count after it. */
    private static int tapSignRow(BaseMainActivity main) {
        ListView system = (ListView) main.findViewById(ViewIdRes.systemListView);
        // Position 1 toggles between signing in and signing out.
        system.performItemClick(null, 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The list has 4 rows while signed in and 2 rows while signed out.
        return system.getAdapter().getCount();
    }

    private boolean wasSignedIn() {
        // The flag that lets a restarted Main sign in again without a tap.
        return context.getSharedPreferences("GOOGLE_PLAY", 0).getBoolean("WAS_SIGNED_IN", false);
    }

    private static String savedState() {
        // Slot 0 holds the saved state; null means nothing has been written yet.
        byte[] data = AppStateManager.get(0);
        return data == null ? null : new String(data);
    }

    private static void saveRemote(String json) {
        // A separate connected client, so the write comes from outside the Main under test.
        GoogleApiClient client = new GoogleApiClient();
        client.connect();
        AppStateManager.load(client, 0); // another device loads the current state before it writes
        AppStateManager.update(client, 0, json.getBytes());
    }

    @Test
    public void signInSendsRatingsOnceAndSignOutShrinksList() throws Exception {
        BaseApplication.recordStatistic(2005, 2.0, 1.0);
        BaseApplication.recordStatistic(2003, 4.5, 0);
        BaseApplication.recordStatistic(2004, 3.0, 4.2);
        ActivityController<Main> first = start();
        // Signing in adds two rows to the system list.
        assertEquals(4, tapSignRow(first.get()));
        assertTrue(first.get().isReady());
        assertTrue(wasSignedIn());
        // Two texts reach 4 (one by easy, one by hard): 10*(4.5+3+2) + 20*(0+4.2+1) = 199.
        assertEquals(Collections.singletonList(ACH1), unlocked);
        assertEquals(Collections.singletonList("leaderboard_highscore_id=199"), submitted);
        // The saved state is version 2, sorted by topic id, and writes whole numbers without a
        // fraction.
        assertEquals("{\"version\":2,\"topics\":[{\"id\":2003,\"easy\":4.5,\"hard\":0},"
                + "{\"id\":2004,\"easy\":3,\"hard\":4.2},{\"id\":2005,\"easy\":2,\"hard\":1}]}", savedState());
        // The submitted score is also stored in the outbox preferences.
        assertEquals(199, context.getSharedPreferences("gameoutbox", 0).getLong("score", -1));

        first.pause().stop().destroy();
        Main next = start().get();
        // The new Main is ready without a tap because WAS_SIGNED_IN is still set.
        assertTrue(next.isReady());
        assertEquals(4, ((ListView) next.findViewById(ViewIdRes.systemListView)).getAdapter().getCount());
        assertEquals(1, unlocked.size());
        // Restarting sends nothing again: one achievement and one score, as before.
        assertEquals(1, submitted.size());

        // Signing out brings the list back to 2 rows and clears the sign-in flag.
        assertEquals(2, tapSignRow(next));
        assertFalse(next.isReady());
        assertFalse(wasSignedIn());
    }

    private JSONObject outbox() throws Exception {
        return new JSONObject(context.getSharedPreferences("gameoutbox", 0).getString("achievements", null));
    }

    @Test
    public void thresholdsScoreAndOutboxSentOnce() throws Exception {
        BaseApplication.recordStatistic(2003, 4.5, 0);
        BaseMainActivity main = start().get();
        // Arguments are a count and a score; 70.9 is stored as 70, with the fraction cut off.
        main.unlockAchievements(2, 70.9);
        main.unlockAchievements(10, 12);
        // The 10-text call adds no new keys; it sets a value on an existing one.
        assertEquals(4, outbox().length());
        assertEquals(1, outbox().getInt("achievement_10_texts_id"));
        // The lower score of 12 does not replace the stored 70.
        assertEquals(70, context.getSharedPreferences("gameoutbox", 0).getLong("score", -1));
        main.unlockAchievements(50, 80.5);
        assertEquals(8, outbox().length());
        // Nothing is unlocked while signed out; everything waits in the outbox.
        assertTrue(unlocked.isEmpty());

        GameStateActivity.achievements = null; // a new process reads the outbox back
        tapSignRow(start().get());
        assertEquals(8, unlocked.size());
        // Only the best score is submitted, 80.5 cut down to 80.
        assertEquals(Collections.singletonList("leaderboard_highscore_id=80"), submitted);
        assertEquals(2, outbox().getInt(ACH1));
        // Once sent, the score is no longer marked as waiting.
        assertFalse(context.getSharedPreferences("gameoutbox", 0).getBoolean("needsendscore", true));

        GameStateActivity.achievements = null;
        tapSignRow(start().get());
        assertEquals(8, unlocked.size());
        // A second sign-in finds nothing left to send.
        assertEquals(1, submitted.size());
    }

    @Test
    public void loadedStateOfBothVersionsIsMergedOnlyWithStatusOk() throws Exception {
        // A state without a version and without ids: each topic takes its array index as its id,
        // so the second entry becomes topic 1.
        saveRemote("{\"topics\":[{\"easy\":1,\"hard\":0},{\"easy\":4.5,\"hard\":2}]}");
        BaseMainActivity main = start().get();
        tapSignRow(main);
        assertEquals(4.5, BaseApplication.database.loadStat(1).easyRating, 0);
        assertEquals(Collections.singletonList(ACH1), unlocked);
        // After merging, the state is saved again in version 2 form with the ids written out.
        assertEquals("{\"version\":2,\"topics\":[{\"id\":0,\"easy\":1,\"hard\":0},"
                + "{\"id\":1,\"easy\":4.5,\"hard\":2}]}", savedState());

        saveRemote("{\"version\":2,\"topics\":[{\"id\":2004,\"easy\":0,\"hard\":5}]}");
        // Loading can be started again while signed in; idling lets the load result be handled.
        main.loadGameState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, BaseApplication.database.loadStat(2004).hardRating, 0);
        assertEquals(Collections.singletonList(ACH1), unlocked);
        // 10 × (1 + 4.5) + 20 × 2 = 95, then topic 2004's hard 5 adds 20 × 5 for 195; no new
        // achievement comes with it.
        assertEquals(Arrays.asList("leaderboard_highscore_id=95", "leaderboard_highscore_id=195"), submitted);

        // StateLoadedResult has no public constructor, so reflection builds a result with a chosen
        // status.
        Constructor<AppStateManager.StateLoadedResult> loaded = AppStateManager.StateLoadedResult.class
                .getDeclaredConstructor(Status.class, byte[].class);
        loaded.setAccessible(true);
        main.handleStateLoaded(loaded.newInstance(new Status(3),
                "{\"version\":2,\"topics\":[{\"id\":77,\"easy\":5,\"hard\":5}]}".getBytes()));
        // With a status that is not OK, topic 77 never reaches the database.
        assertFalse(BaseApplication.database.loadAll().containsKey(77));
    }

    @Test
    public void conflictMergesServerDataAndResolves() throws Exception {
        BaseApplication.recordStatistic(2003, 4.5, 0);
        // Writes to the server slot directly, so the state differs from what this device last
        // loaded.
        AppStateManager.serverWrite(0, "{\"version\":2,\"topics\":[{\"id\":2004,\"easy\":0,\"hard\":5}]}".getBytes());
        tapSignRow(start().get());
        assertEquals(5, BaseApplication.database.loadStat(2004).hardRating, 0);
        // The merge keeps the local 2003 rating, adds 2004 from the server, and saves both.
        assertEquals("{\"version\":2,\"topics\":[{\"id\":2003,\"easy\":4.5,\"hard\":0},"
                + "{\"id\":2004,\"easy\":0,\"hard\":5}]}", savedState());
    }

    @Test
    public void signInWithLocalRatingsKeepsAnotherDevicesState() {
        BaseApplication.recordStatistic(2003, 4.5, 0);
        BaseApplication.recordStatistic(2004, 3.0, 0);
        saveRemote("{\"version\":2,\"topics\":[{\"id\":3006,\"easy\":2,\"hard\":0},"
                + "{\"id\":3007,\"easy\":0,\"hard\":4}]}");
        tapSignRow(start().get());
        // The two local and two remote topics are all kept.
        assertEquals(4, BaseApplication.database.loadAll().size());
        assertEquals(4, BaseApplication.database.loadStat(3007).hardRating, 0);
        assertEquals("{\"version\":2,\"topics\":[{\"id\":2003,\"easy\":4.5,\"hard\":0},"
                + "{\"id\":2004,\"easy\":3,\"hard\":0},{\"id\":3006,\"easy\":2,\"hard\":0},"
                + "{\"id\":3007,\"easy\":0,\"hard\":4}]}", savedState());
        // 10*(4.5+3+2) + 20*4 = 175
        assertEquals("leaderboard_highscore_id=175", submitted.get(submitted.size() - 1));
    }

    @Test
    public void improvedRatingRecomputesWhileMainIsAlive() {
        Main main = start().get();
        tapSignRow(main);
        assertTrue(unlocked.isEmpty());
        // With no ratings, signing in unlocks nothing and saves no state.
        assertNull(savedState());
        BaseApplication.recordStatistic(2003, 5, 0);
        // Main is still alive, so recording a rating makes it recompute once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(ACH1), unlocked);
        // 10 × 5 = 50 from a single easy rating.
        assertEquals(Collections.singletonList("leaderboard_highscore_id=50"), submitted);
        BaseApplication.recordStatistic(2003, 4, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A lower rating of 4 is not stored as better, so no score is submitted again.
        assertEquals(1, submitted.size());
    }
}
