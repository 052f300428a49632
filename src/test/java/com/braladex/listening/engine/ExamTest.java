/*
 * Robolectric tests that drive the listening exam from start to finish: fake playback is advanced
 * to each sentence pause, sentence spans are tapped, and the tests check span colours, the result
 * dialog, the stored easy and hard ratings and the broadcasts sent. setUp fixes the language,
 * loads the "Daily Life" topics and registers audio durations so the shadow media player can
 * prepare their files. Each test then builds an activity from an intent that carries the topic and
 * group extras. The answer helper moves playback forward by one 3000 ms sentence and then taps, so
 * tests call it once per sentence, in order. Other tests cover seeking through
 * ExamPositionChecker, real touches on the laid-out text, and which span ClickSpanMovementMethod
 * chooses.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braladex.polyglotvoicereader.GroupActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    /**
     * Shared by every intent this class builds; its name is set in setUp and changed by the video
     * test before it builds its own intent.
     */
    private final Group group = new Group();
    private List<TopicDescription> topics;
    // Held here: ClickSpanMovementMethod keeps its owner only weakly.
    private final int[] active = {0};
    /**
     * Reports active[0] as the active span id, so the movement-method test can move the "active"
     * span between cases without building a new method.
     */
    private final SpanOwner owner = () -> active[0];

    @Before
    public void setUp() {
        // Set before the topics are loaded and any activity is built, so all of them run with the
        // English language.
        BaseApplication.language = Language.en;
        group.name = "Daily Life";
        // Index 0 is the 2003 text and index 1 is the 2004 text, which the ids checked in other
        // tests rely on.
        topics = TopicLoader.loadGroupTopics(RuntimeEnvironment.getApplication(), group.name);
        // 2003 has five sentences 3 s apart, 2004 four.
        addMedia(topics.get(0), 15000);
        // The durations match the sentence counts: 5 × 3000 = 15000 ms and 4 × 3000 = 12000 ms, so
        // every sentence pause falls on a multiple of 3000 ms.
        addMedia(topics.get(1), 12000);
    }

    /**
     * ShadowMediaPlayer only prepares data sources that have registered info, so the source must
     * be built from the same audioFile URI the exam plays; MediaInfo(ms, 0) gives the duration and
     * a preparation delay of 0.
     */
    private static void addMedia(TopicDescription topic, int ms) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(topic.audioFile)), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /**
     * The topic may be null, as it is when GroupActivity is opened; both extras are keyed by
     * string resources, the same way the activities read them.
     */
    private Intent intent(Class<?> type, TopicDescription topic) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(RuntimeEnvironment.getApplication().getString(StringRes.intent_topic), topic)
                .putExtra(RuntimeEnvironment.getApplication().getString(StringRes.intent_group), group);
    }

    /**
     * Searches every ColorClickSpan in the exam text for the given id; throwing AssertionError
     * makes a missing span fail the test with a clear message.
     */
    private static ColorClickSpan span(Exam exam, int id) {
        Spannable text = (Spannable) exam.originalText.getText();
        for (ColorClickSpan span : text.getSpans(0, text.length(), ColorClickSpan.class))
            if (span.getId() == id)
                return span;
        throw new AssertionError("no span " + id);
    }

    // Plays on to the next pause, then taps the sentence tapped.
    private static void answer(Exam exam, int tapped) {
        // 3000 ms is the gap between sentences, so each call moves playback exactly one sentence
        // further, to the next pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Runs one ExamUiPoster pass directly, so the exam's paused state is set before the span
        // is clicked.
        new ExamUiPoster(exam).run();
        span(exam, tapped).onClick(exam.originalText);
    }

    /**
     * Resolves a colour resource to the ARGB value that ColorClickSpan.getColor returns, so the
     * two can be compared.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    /**
     * Clicks a button on the newest dialog, then idles the looper so work posted by the click has
     * run; the dialog is returned so its message can still be read.
     */
    private static AlertDialog clickDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Counts every broadcast the application has sent so far; tests compare the count before and
     * after an action.
     */
    private static int broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
    }

    @Test
    public void easyExamFromReadingScreenStoresRatingShownInTextList() {
        GroupActivity list = Robolectric.buildActivity(GroupActivity.class,
                intent(GroupActivity.class, null)).setup().get();
        ListView rows = list.findViewById(ViewIdRes.topicsListView);
        // Row 0 is the first Daily Life text, 2003, which opens without an exam lock.
        rows.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult toTopic = shadowOf(list).getNextStartedActivityForResult();
        Topic topic = Robolectric.buildActivity(Topic.class, toTopic.intent).setup().get();

        topic.findViewById(ViewIdRes.examButton).performClick();
        // The positive button of the exam dialog chooses the easy exam, as the extra checked next
        // shows.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult toExam = shadowOf(topic).getNextStartedActivityForResult();
        assertTrue(toExam.intent.getBooleanExtra("easy", false));
        Exam exam = Robolectric.buildActivity(Exam.class, toExam.intent).setup().get();
        // Easy mode shows the translation, while the hard test expects it GONE.
        assertEquals(View.VISIBLE, exam.translatedScroll.getVisibility());

        // Sentence 0 is heard and sentence 0 is tapped, so span 0 turns to the success colour.
        answer(exam, 0);
        assertEquals(color(ColorResources.text_color_success), span(exam, 0).getColor());
        int plain = span(exam, 1).getColor();
        answer(exam, 2); // heard sentence 1, tapped sentence 2
        assertEquals(color(ColorResources.text_color_wrong), span(exam, 2).getColor());
        // After a wrong tap the heard sentence keeps its plain colour, and only the tapped span is
        // marked wrong.
        assertEquals(plain, span(exam, 1).getColor());
        answer(exam, 2);
        answer(exam, 3);
        // Counted just before the final tap, so the one extra broadcast checked later comes from
        // finishing the exam.
        int sent = broadcasts();
        answer(exam, 4); // the last sentence waits for its tap too

        AlertDialog result = clickDialog(DialogInterface.BUTTON_POSITIVE);
        // One wrong tap out of five sentences gives 5 × 4/5 = 4.0.
        assertTrue(shadowOf(result).getMessage().toString().contains("4.0"));
        assertTrue(exam.isFinishing());
        TopicStat stat = BaseApplication.database.loadStat(exam.topic.id);
        assertEquals(4.0, stat.easyRating, 1e-6);
        // An easy exam writes only the easy rating; the hard rating stays 0.
        assertEquals(0.0, stat.hardRating, 1e-6);
        // The games service is told through the statistic broadcast.
        assertEquals(sent + 1, broadcasts());
        // The broadcast at index sent is the first one sent after the count was taken.
        assertEquals("com.polyglotmobile.listening.COLLECT_GAME_STATISTIC", shadowOf(
                RuntimeEnvironment.getApplication()).getBroadcastIntents().get(sent).getAction());

        shadowOf(topic).receiveResult(toExam.intent, Activity.RESULT_OK, shadowOf(exam).getResultIntent());
        // The rating button shows "easy / hard" after it receives the exam's result intent.
        assertEquals("4.0 / 0.0", topic.ratingButton.getText().toString());
        // The hard button opens the exam without the easy flag.
        topic.findViewById(ViewIdRes.examButton).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(shadowOf(topic).getNextStartedActivityForResult().intent.hasExtra("easy"));
        topic.finish();
        // Passes the topic's result back to the list, so the first row must be rebuilt with the
        // new rating.
        shadowOf(list).receiveResult(toTopic.intent, Activity.RESULT_OK, shadowOf(topic).getResultIntent());
        TextView rating = rows.getAdapter().getView(0, null, rows).findViewById(ViewIdRes.originalRating);
        assertEquals("4.0", rating.getText().toString().trim());
    }

    @Test
    public void hardRatingRoundedStoredOnlyWhenBetter() {
        Exam exam = Robolectric.buildActivity(Exam.class, intent(Exam.class, topics.get(1))).setup().get();
        // Without the easy extra the exam runs in hard mode and hides the translation.
        assertEquals(View.GONE, exam.translatedScroll.getVisibility());
        answer(exam, 0);
        answer(exam, 1);
        // The heard sentences are 0, 1, 2 and 3, and sentence 2 is answered with a tap on 3.
        answer(exam, 3);
        answer(exam, 3);
        // 3 of 4 right: 3.75 shown and stored as 3.8
        assertTrue(shadowOf(clickDialog(DialogInterface.BUTTON_POSITIVE)).getMessage().toString()
                .contains("3.8"));
        // Both ratings are read back from the database that BaseApplication.recordStatistic writes
        // to.
        int id = topics.get(1).id;
        assertEquals(3.8, BaseApplication.database.loadStat(id).hardRating, 1e-6);
        assertEquals(0.0, BaseApplication.database.loadStat(id).easyRating, 1e-6);

        int sent = broadcasts();
        // Arguments are topic id, easy rating and hard rating; a hard rating of 2.0 is lower than
        // the stored 3.8.
        BaseApplication.recordStatistic(id, 0, 2.0);
        BaseApplication.recordStatistic(id, 0, 3.8); // equal is not better either
        assertEquals(3.8, BaseApplication.database.loadStat(id).hardRating, 1e-6);
        // No broadcast was added, so only an improved rating is sent as a statistic.
        assertEquals(sent, broadcasts());
    }

    @Test
    public void leavingEarlyStoresNothing() {
        Exam exam = Robolectric.buildActivity(Exam.class,
                intent(Exam.class, topics.get(0)).putExtra("easy", true)).setup().get();
        answer(exam, 0);
        answer(exam, 1);
        // Back opens a confirmation dialog; its positive button leaves the exam before all
        // sentences are answered.
        exam.onBackPressed();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(exam.isFinishing());
        TopicStat stat = BaseApplication.database.loadStat(topics.get(0).id);
        assertEquals(0.0, stat.easyRating, 1e-6);
        assertEquals(0.0, stat.hardRating, 1e-6);
    }

    @Test
    public void positionCheckerReportsOnlyAJumpWhilePaused() {
        Exam exam = Robolectric.buildActivity(Exam.class, intent(Exam.class, topics.get(0))).setup().get();
        ExamPositionChecker checker = new ExamPositionChecker(exam);
        // After 1000 ms playback is still inside sentence 0, before its pause at 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        checker.run(); // playing: nothing paused, no jump
        assertEquals(-1, exam.getActiveSpanId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        new ExamUiPoster(exam).run();
        // The position at which playback paused after sentence 0.
        int paused = exam.lastPosition;
        // Seeking to the pause position or 1 ms before it leaves span 0 active, while 9500 ms
        // falls in the fourth 3000 ms slot (9000–12000) and makes span 3 active.
        for (int pos : new int[] {paused, paused - 1, 9500}) {
            exam.seekPlayback(pos);
            shadowOf(Looper.getMainLooper()).idle();
            checker.run();
            assertEquals(pos == 9500 ? 3 : 0, exam.getActiveSpanId());
        }
        // The exam keeps the position it was last sought to.
        assertEquals(9500, exam.lastPosition.intValue());
    }

    // A finger's tap on the original text, in the middle of a layout line.
    private static void touch(Exam exam, Layout layout, int line) {
        // Vertical centre of the line in view coordinates: the top padding plus the midpoint of
        // the line's top and bottom; x is a fixed 20 px from the left.
        int y = exam.originalText.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            exam.originalText.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 20, y, 0));
    }

    /**
     * Native graphics gives the TextView a Layout with real line geometry, which the touch
     * coordinates depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapsOnFirstAndLastLinesOfTheExamText() {
        Exam exam = Robolectric.buildActivity(Exam.class, intent(Exam.class, topics.get(0))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        new ExamUiPoster(exam).run();
        Layout layout = exam.originalText.getLayout();
        // Sentence 0 starts on the first layout line, so a touch there answers the first pause
        // correctly.
        touch(exam, layout, 0);
        assertEquals(color(ColorResources.text_color_success), span(exam, 0).getColor());
        answer(exam, 1);
        answer(exam, 2);
        answer(exam, 3);
        // Moves to the pause after the last sentence, which waits for a tap like the others.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        new ExamUiPoster(exam).run();
        int plain = span(exam, 4).getColor();
        // The parsed text ends in blank lines, so the last layout line holds no span and the touch
        // must change nothing.
        touch(exam, layout, layout.getLineCount() - 1); // the blank lines below the text
        assertEquals(plain, span(exam, 4).getColor());
        // Playback is still paused at a position after the touch that missed.
        assertNotNull(exam.lastPosition);
        Spannable text = (Spannable) exam.originalText.getText();
        // Touches the line on which span 4 starts, which must count as a tap on the last sentence.
        touch(exam, layout, layout.getLineForOffset(text.getSpanStart(span(exam, 4))));
        assertEquals(color(ColorResources.text_color_success), span(exam, 4).getColor());
        // All five sentences right gives 5 × 5/5 = 5.0 in the result dialog.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("5.0"));
    }

    @Test
    public void videoTextExamShowsItsTextAndPlaysTheRecording() {
        group.name = "Short Videos";
        TopicDescription video = TopicLoader.loadGroupTopics(RuntimeEnvironment.getApplication(), group.name).get(0);
        // The video topic's text also has five sentences, so 15000 ms puts its pauses every 3000
        // ms.
        addMedia(video, 15000);
        Exam exam = Robolectric.buildActivity(Exam.class,
                intent(Exam.class, video).putExtra("easy", true)).setup().get();
        // For this video topic the exam hides the video view and shows both texts.
        assertEquals(View.GONE, exam.videoView.getVisibility());
        assertEquals(View.VISIBLE, exam.originalScroll.getVisibility());
        assertEquals(View.VISIBLE, exam.translatedScroll.getVisibility());
        // Each 3000 ms step ends at sentence i's pause: playback has stopped and span i is active
        // before it is tapped.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            new ExamUiPoster(exam).run();
            assertFalse(exam.isPlaying());
            assertEquals(i, exam.getActiveSpanId());
            span(exam, i).onClick(exam.originalText);
        }
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(5.0, BaseApplication.database.loadStat(video.id).easyRating, 1e-6);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void movementMethodPrefersActiveSpanOnNeighbouringLines() {
        // An array so the lambda can record the id of the span it was called for.
        int[] clicked = {-1};
        TopicResultListener listener = (span, id) -> clicked[0] = id;
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setPadding(0, 0, 0, 0);
        // Three four-letter lines; span i covers offsets i*5 to i*5+4, which leaves out each
        // newline.
        SpannableString text = new SpannableString("AAAA\nBBBB\nCCCC");
        for (int i = 0; i < 3; i++)
            text.setSpan(new ColorClickSpan(i, listener, 0), i * 5, i * 5 + 4, 0);
        view.setText(text, TextView.BufferType.SPANNABLE);
        // A fixed 400 px width with unspecified height keeps each word on its own line, so the
        // layout has exactly three lines.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 400, view.getMeasuredHeight());
        int y = (view.getLayout().getLineTop(1) + view.getLayout().getLineBottom(1)) / 2;
        MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0);

        ClickSpanMovementMethod method = new ClickSpanMovementMethod(owner);
        // Touched line 1: active span above, below, on it, or elsewhere (the touched one).
        int[][] cases = {{0, 0}, {2, 2}, {1, 1}, {7, 1}};
        for (int[] c : cases) {
            active[0] = c[0];
            // The method reports the touch as handled in every case.
            assertTrue(method.onTouchEvent(view, (Spannable) view.getText(), up));
            assertEquals(c[1], clicked[0]);
        }
        // No owner: the touched span even though span 0 is just above.
        clicked[0] = -1;
        // Without an owner no span is active, so the touched span wins.
        new ClickSpanMovementMethod(null).onTouchEvent(view, (Spannable) view.getText(), up);
        assertEquals(1, clicked[0]);
    }
}
