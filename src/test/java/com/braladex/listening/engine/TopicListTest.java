/*
 * Robolectric tests of the topic list: a group is opened from Main, rows show titles and ratings,
 * texts are locked until the previous exam is passed or a subscription is owned, and
 * TopicListAdapter picks each row's icon and colours. setUp sets English both in preferences and
 * in BaseApplication.language. The helpers build GroupActivity and idle the looper, render fresh
 * row views from the list adapter, and click a row and then idle so the resulting dialog or
 * started activity can be checked.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braladex.polyglotvoicereader.GroupActivity;
import com.braladex.polyglotvoicereader.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lang", "en").commit();
        BaseApplication.language = Language.en;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GroupActivity openGroup(Intent intent) {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(ViewIdRes.topicsListView);
        // A new view each call, so it reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    private static void tap(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(ViewIdRes.topicsListView);
        list.performItemClick(row(activity, position), position, 0);
        idle();
    }

    private static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void groupFromMainListsTextsOpensThemAndShowsNewRatings() {
        // the account owns the full subscription
        app.getSharedPreferences("billing_standin", Context.MODE_PRIVATE).edit()
                .putString("com.braladex.polyglotvoicereader.full", "DeveloperPayload").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        ListView audio = (ListView) main.findViewById(ViewIdRes.audioListView);
        // Row 0 of the audio list opens the Daily Life group.
        audio.performItemClick(audio.getAdapter().getView(0, null, audio), 0, 0);
        Intent groupIntent = shadowOf(main).getNextStartedActivity();
        // Cleared so later checks see only activities started by the group screen.
        shadowOf(main).clearNextStartedActivities();
        GroupActivity activity = openGroup(groupIntent);

        assertEquals("Daily Life", activity.getTitle().toString());
        View first = row(activity, 0);
        assertEquals("Anna Wakes Up", text(first, ViewIdRes.originalTitle).getText().toString());
        assertEquals("Anna Wakes Up", text(first, ViewIdRes.translatedTitle).getText().toString());
        assertEquals("At the Shop", text(row(activity, 1), ViewIdRes.originalTitle).getText().toString());
        // The Daily Life group lists three texts.
        assertEquals(3, ((ListView) activity.findViewById(ViewIdRes.topicsListView)).getAdapter().getCount());

        tap(activity, 0);
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // Cleared so the later assertNull checks only what the locked-row tap started.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(Topic.class.getName(), opened.intent.getComponent().getClassName());
        TopicDescription topic = opened.intent.getParcelableExtra(activity.getString(StringRes.intent_topic));
        Group group = opened.intent.getParcelableExtra(activity.getString(StringRes.intent_group));
        assertEquals(2003, topic.id);
        assertEquals("Daily Life", group.name);

        // the second text is locked until the first one's exam is passed
        tap(activity, 1);
        assertEquals(activity.getString(StringRes.need_exam_title),
                title(ShadowAlertDialog.getLatestAlertDialog()));
        // The lock dialog replaces opening the text; nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the exam stored its ratings; coming back shows them and opens the next text
        BaseApplication.recordStatistic(2003, 4.0, 3.0);
        // The result intent is empty, so the list must read the new ratings from the database
        // itself.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        first = row(activity, 0);
        int success = activity.getResources().getColor(ColorResources.text_color_success);
        int error = activity.getResources().getColor(ColorResources.text_color_error);
        assertEquals("4.0", text(first, ViewIdRes.originalRating).getText().toString());
        assertEquals(success, text(first, ViewIdRes.originalRating).getCurrentTextColor());
        assertEquals("3.0", text(first, ViewIdRes.translatedRating).getText().toString());
        // 4.0 is shown in the success colour and 3.0 in the error colour.
        assertEquals(error, text(first, ViewIdRes.translatedRating).getCurrentTextColor());
        tap(activity, 1);
        topic = shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra(activity.getString(StringRes.intent_topic));
        // With the first text rated 4.0, the second text now opens.
        assertEquals(2004, topic.id);
    }

    @Test
    public void withoutSubscriptionOnlyTheFirstTextOpens() {
        Group group = new Group();
        group.name = "Daily Life";
        Intent intent = new Intent(app, GroupActivity.class)
                .putExtra(app.getString(StringRes.intent_group), group);
        GroupActivity activity = openGroup(intent);

        // Without the full subscription, a tap on the third row shows the subscription dialog and
        // starts nothing.
        tap(activity, 2);
        assertEquals(activity.getString(StringRes.subscription),
                title(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(activity, 0);
        assertEquals(Topic.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adapterIconShowsFileStateAndPassAndLockedTitleIsGrey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No audio file, a file not yet downloaded, a downloaded and locked text rated 3.9, and a
        // downloaded text with a hard rating of 4.0.
        TopicDescription noFile = new TopicDescription();
        TopicDescription notLoaded = new TopicDescription();
        notLoaded.audioFile = "/cache/a.mp3";
        TopicDescription unpassed = new TopicDescription();
        unpassed.audioFile = "/cache/b.mp3";
        unpassed.downloaded = true;
        unpassed.stat.easyRating = 3.9;
        unpassed.locked = true;
        TopicDescription passed = new TopicDescription();
        passed.audioFile = "/cache/c.mp3";
        passed.downloaded = true;
        passed.stat.hardRating = 4.0;
        TopicListAdapter adapter = new TopicListAdapter(
                Arrays.asList(noFile, notLoaded, unpassed, passed), activity);

        // The icon expected for each of the four rows, in the same order.
        int[] icons = {DrawableResources.ic_menu_block, DrawableResources.ic_menu_download,
                DrawableResources.ic_topic_play, DrawableResources.listener_green};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = (ImageView) adapter.getView(i, null, null).findViewById(ViewIdRes.icon);
            ShadowDrawable drawable = shadowOf(icon.getDrawable());
            assertEquals("row " + i, icons[i], drawable.getCreatedFromResId());
        }
        View locked = adapter.getView(2, null, null);
        assertEquals(activity.getResources().getColor(ColorResources.list_color_disabled),
                text(locked, ViewIdRes.originalTitle).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(ColorResources.text_color_error),
                text(locked, ViewIdRes.originalRating).getCurrentTextColor());
        // a zero rating shows nothing
        assertEquals("", text(adapter.getView(3, null, null), ViewIdRes.originalRating).getText().toString());
        assertEquals(activity.getResources().getColor(ColorResources.list_color_normal),
                text(adapter.getView(3, null, null), ViewIdRes.originalTitle).getCurrentTextColor());
    }
}
