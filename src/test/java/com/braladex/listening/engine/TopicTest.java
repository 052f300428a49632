/*
 * Drives the Topic player screen through Robolectric. open loads a group's topics and levels,
 * registers a 15-second recording for the topic's audio path with ShadowMediaPlayer, and starts
 * the activity with the topic and group as intent extras. Tests then advance the paused main
 * looper's clock to move playback, and read the sentence counter, highlight spans and player
 * position. Rule tests stop the screen's own timer and run a PositionTicker by hand, so each check
 * happens at a known point. Font, repeat and pause preferences are written before opening, or
 * before a pause/resume, so the screen reads them then.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the same activity after changing preferences.
     */
    private ActivityController<Topic> controller;

    @Before
    public void setUp() {
        BaseApplication.language = Language.ru;
    }

    /** Opens a text of a group as the text list does, with a 15 s recording known to the player. */
    private Topic open(String groupName, int index) {
        List<TopicDescription> topics = TopicLoader.loadGroupTopics(app, groupName);
        // Levels are loaded before opening, as the list screen does.
        TopicLoader.loadLevels(topics);
        TopicDescription topic = topics.get(index);
        // ShadowMediaPlayer needs media info for a data source before it can prepare it: 15000 ms
        // long, prepared with no delay. The last of the five sentences starts at 14000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(topic.audioFile)),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        Group group = new Group();
        group.name = groupName;
        Intent intent = new Intent(app, Topic.class)
                .putExtra(app.getString(StringRes.intent_topic), topic)
                .putExtra(app.getString(StringRes.intent_group), group);
        // setup() runs create, start and resume; idling afterwards runs the posted work so the
        // player is ready before the test acts.
        controller = Robolectric.buildActivity(Topic.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The rules tests drive PositionTicker themselves. */
    private Topic openStill(String groupName, int index) {
        Topic topic = open(groupName, index);
        // With the timer stopped, only explicit ticks move the counter, highlight, repeat and
        // pause logic.
        topic.stopTimer();
        return topic;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play(long ms) {
        // Moves the paused main looper's clock by ms, which also advances a playing shadow media
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tick(PositionTicker ticker) {
        // One pass of the position logic, then the work it posted is run.
        ticker.run();
        idle();
    }

    private static void click(Topic topic, int id) {
        topic.findViewById(id).performClick();
        idle();
    }

    private static String counter(Topic topic) {
        return topic.counterButton.getText().toString();
    }

    private static void assertHighlight(TextView view, String sentence) {
        Spannable text = (Spannable) view.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // Exactly one background span must exist, and it must start where the sentence first
        // appears in the text.
        assertEquals(1, spans.length);
        assertEquals(text.toString().indexOf(sentence), text.getSpanStart(spans[0]));
    }

    private static String latestTitle() {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    private void setPrefs(String font, String repeat, boolean pause) {
        // commit, not apply, so the values are written before the screen reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringRes.pref_font_key), font)
                .putString(app.getString(StringRes.pref_repeat_key), repeat)
                .putBoolean(app.getString(StringRes.pref_pause_key), pause).commit();
    }

    @Test
    public void textPlaysWithHighlightFollowingPlayback() throws Exception {
        Topic topic = open("Daily Life", 0);
        assertTrue(topic.originalText.getText().toString().startsWith("Anna wakes up early.\n"));
        assertTrue(topic.translatedText.getText().toString().startsWith("Анна просыпается рано.\n"));
        // The translation pane is visible with Russian as the interface language.
        assertEquals(View.VISIBLE, topic.translatedScroll.getVisibility());

        click(topic, ViewIdRes.playButton);
        assertTrue(topic.isPlaying());
        // 3100 ms is just past the second sentence's start at 3000 ms.
        play(3100);
        // the screen's own timer ticks a few times a second (in real time)
        for (int i = 0; i < 50 && !"2 / 5".equals(counter(topic)); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("2 / 5", counter(topic));
        assertHighlight(topic.originalText, "She makes a cup of tea.");
        assertHighlight(topic.translatedText, "Она заваривает чашку чая.");

        click(topic, ViewIdRes.playButton);
        assertFalse(topic.isPlaying());
        // While paused, next jumps to the third sentence's start at 6000 and moves the highlight;
        // prev then returns to 3000.
        click(topic, ViewIdRes.nextButton);
        assertEquals("3 / 5", counter(topic));
        assertEquals(6000, topic.getCurrentPosition());
        assertHighlight(topic.originalText, "Then she reads the news");
        click(topic, ViewIdRes.prevButton);
        assertEquals("2 / 5", counter(topic));
        assertEquals(3000, topic.getCurrentPosition());

        click(topic, ViewIdRes.playButton);
        play(1000);
        // Repeat, pressed 1 s into sentence two, seeks back to that sentence's start and keeps
        // playing.
        click(topic, ViewIdRes.repeatButton);
        assertEquals(3000, topic.getCurrentPosition());
        assertTrue(topic.isPlaying());
    }

    @Test
    public void sentenceIndexIsTheLastSentenceStartedAtThePosition() {
        Topic topic = openStill("Daily Life", 0);
        ((Sentence) topic.originalTopic.entries.get(0)).time = 1000;
        int[][] positionToIndex = {{500, -1}, {1000, 0}, {4500, 1}, {6000, 2}, {14000, 4}};
        for (int[] pair : positionToIndex) {
            topic.seekPlayback(pair[0]);
            idle();
            assertEquals("at " + pair[0], pair[1], topic.getCurrentSentenceIndex());
        }
    }

    @Test
    public void settingsChangeRepeatPauseAndFontSize() {
        // Font "0", repeat "1" (once), no pause after sentences.
        setPrefs("0", "1", false);
        Topic topic = openStill("Daily Life", 0);
        // The test's own ticker stands in for the stopped timer.
        PositionTicker ticker = new PositionTicker(topic);
        float small = topic.originalText.getTextSize();

        // repeat once: the first sentence is played again, then playback goes on
        click(topic, ViewIdRes.playButton);
        tick(ticker);
        play(3100);
        // At 3100 ms sentence one has ended. With repeat once, the ticker seeks back into it, so
        // the counter stays at 1 / 5 and the position falls below 3000.
        tick(ticker);
        assertEquals("1 / 5", counter(topic));
        assertTrue(topic.getCurrentPosition() < 3000);
        // After the repeat has played, the next pass moves on to sentence two.
        play(3100);
        tick(ticker);
        assertEquals("2 / 5", counter(topic));

        // pause after each sentence, no repeat, huge font
        setPrefs("3", "0", true);
        // Pausing and resuming makes the screen read the new preferences; font "3" gives 30 sp on
        // both texts.
        controller.pause().resume();
        float huge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                topic.getResources().getDisplayMetrics());
        assertTrue(huge > small);
        assertEquals(huge, topic.originalText.getTextSize(), 0.01);
        assertEquals(huge, topic.translatedText.getTextSize(), 0.01);
        // With pause on, reaching the end of sentence two stops playback and keeps 2 / 5; play
        // then continues with sentence three.
        play(3000);
        tick(ticker);
        assertFalse(topic.isPlaying());
        assertEquals("2 / 5", counter(topic));
        click(topic, ViewIdRes.playButton);
        assertTrue(topic.isPlaying());
        assertEquals("3 / 5", counter(topic));
    }

    @Test
    public void mediaKeysPlayPauseAndMove() {
        Topic topic = openStill("Daily Life", 0);
        // Each key goes out as an ACTION_MEDIA_BUTTON broadcast pair, down then up. Traced: play
        // starts, pause stops, the headset hook starts again, previous at 1 / 5 stays there, next
        // twice reaches 3 / 5, and previous returns to 2 / 5.
        int[] keys = {KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS};
        boolean[] playing = {true, false, true, true, true, true, true};
        // null means the counter is not checked after that key.
        String[] counters = {null, null, null, "1 / 5", "2 / 5", "3 / 5", "2 / 5"};
        for (int i = 0; i < keys.length; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keys[i])));
            app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keys[i])));
            idle();
            assertEquals("key " + i, playing[i], topic.isPlaying());
            if (counters[i] != null)
                assertEquals("key " + i, counters[i], counter(topic));
        }
    }

    @Test
    public void endOfPlaybackOffersTheExamOrTheNextOpenText() {
        Topic unpassed = openStill("Daily Life", 0);
        click(unpassed, ViewIdRes.playButton);
        // 16000 ms runs past the 15 s end. Topic 2003 has no rating yet, so the exam is offered
        // and the screen stays open.
        play(16000);
        assertEquals(app.getString(StringRes.start_exam_title), latestTitle());
        assertFalse(unpassed.isFinishing());

        // The stored rating for 2003 stays for the later openings in this test. With easy 4.5 and
        // the purchase flag set, the end starts the next text, 2004, and closes this screen.
        BaseApplication.recordStatistic(2003, 4.5, 0);
        app.getSharedPreferences("sharedpurchases", Context.MODE_PRIVATE).edit()
                .putBoolean("IsPurchased", true).commit();
        Topic passed = openStill("Daily Life", 0);
        click(passed, ViewIdRes.playButton);
        play(16000);
        Intent next = shadowOf(passed).getNextStartedActivity();
        TopicDescription nextTopic = next.getParcelableExtra(app.getString(StringRes.intent_topic));
        assertEquals(2004, nextTopic.id);
        assertTrue(passed.isFinishing());

        app.getSharedPreferences("sharedpurchases", Context.MODE_PRIVATE).edit()
                .putBoolean("IsPurchased", false).commit();
        // With the flag cleared, the finish dialog appears instead; its positive button closes the
        // screen.
        Topic unsubscribed = openStill("Daily Life", 0);
        click(unsubscribed, ViewIdRes.playButton);
        play(16000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringRes.learning_finish_title), latestTitle());
        assertFalse(unsubscribed.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(unsubscribed.isFinishing());
    }

    @Test
    public void videoToggleKeepsThePlace() {
        Topic topic = openStill("Short Videos", 0);
        // A video topic starts with the video view shown and the text scroll hidden.
        assertEquals(View.VISIBLE, topic.videoView.getVisibility());
        assertEquals(View.GONE, topic.originalScroll.getVisibility());
        topic.seekPlayback(6000);
        idle();

        click(topic, ViewIdRes.videoButton);
        // The toggle remembers the 6000 ms position while it asks to load the other data.
        assertEquals(6000, topic.pendingPosition);
        assertEquals(app.getString(StringRes.load_other_data_title), latestTitle());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the dialog is confirmed, the text view replaces the video at the same position, on
        // sentence index 2. The pending position is reset to -1 and updates are no longer
        // suppressed.
        assertEquals(View.GONE, topic.videoView.getVisibility());
        assertEquals(View.VISIBLE, topic.originalScroll.getVisibility());
        assertEquals(6000, topic.getCurrentPosition());
        assertEquals(2, topic.getCurrentSentenceIndex());
        assertEquals(-1, topic.pendingPosition);
        assertFalse(topic.updatesSuppressed);
    }
}
