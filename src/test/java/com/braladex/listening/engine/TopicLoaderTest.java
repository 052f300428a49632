/*
 * Checks the topic loader and the statistics storage under Robolectric against the shipped group
 * data. The tests cover loading a named group's topics with their paths and sizes, deciding from
 * exact byte lengths whether media files are complete, setting lock flags from ratings, and
 * keeping the best ratings for each topic. The interface language is a static field on
 * BaseApplication shared by every test, so it is set to Russian before each one. Files are written
 * under the app's external cache dir where filesExist looks. Statistics go through
 * BaseApplication.database, or through a separate store with its own database name.
 */
package com.braladex.listening.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicLoaderTest {

    private Application app;

    @Before
    public void setUp() {
        // The Robolectric application is the Context for loading topics and for finding the
        // external cache dir where media paths point.
        app = RuntimeEnvironment.getApplication();
        BaseApplication.language = Language.ru;
    }

    /**
     * Creates the parent directories first, then replaces any earlier file with size zero bytes;
     * only the length matters to filesExist, e.g. write(path, 4) leaves a 4-byte file.
     */
    private static void write(String path, int size) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Builds a topic that carries only the two ratings that flagLowLevelPairs reads.
     */
    private static TopicDescription topic(double easyRating, double hardRating) {
        TopicDescription topic = new TopicDescription();
        topic.stat.easyRating = easyRating;
        topic.stat.hardRating = hardRating;
        return topic;
    }

    @Test
    public void loadsGroupTopicsFromShippedXml() {
        List<TopicDescription> video = TopicLoader.loadGroupTopics(app, "Short Videos");
        assertEquals(2, video.size());
        TopicDescription first = video.get(0);
        assertEquals(1001, first.id);
        assertEquals(1002, video.get(1).id);
        assertEquals("cat1/t1", first.folder);
        assertEquals("cat1/t1/text1.txt", first.getTextPath());
        assertEquals("Morning in the City", first.title);
        assertEquals("Утро в городе", first.subtitle);
        assertTrue(first.hasVideo);
        assertEquals(101111, first.fileSize);
        assertEquals(50321, first.audioFileSize);
        // Media paths resolve to externalCacheDir + "/voa/" + folder + file name, and loading
        // alone creates that folder, since nothing has been written yet when isDirectory is
        // checked.
        String root = app.getExternalCacheDir().getPath() + "/voa/cat1/t1/";
        assertEquals(root + "text1.mp3", first.audioFile);
        assertEquals(root + "text1.mp4", first.videoFile);
        assertTrue(new File(root).isDirectory());
        assertFalse(first.downloaded);

        List<TopicDescription> audio = TopicLoader.loadGroupTopics(app, "Daily Life");
        assertEquals(3, audio.size());
        assertEquals(Arrays.asList(2003, 2004, 2005), Arrays.asList(audio.get(0).id,
                audio.get(1).id, audio.get(2).id));
        assertFalse(audio.get(0).hasVideo);
        // An audio-only topic gets a null video path, not an empty one.
        assertNull(audio.get(0).videoFile);
        // An unknown group name gives an empty list rather than null.
        assertTrue(TopicLoader.loadGroupTopics(app, "No such group").isEmpty());
    }

    @Test
    public void filesExistNeedsExactSizes() throws Exception {
        TopicDescription audio = TopicLoader.loadGroupTopics(app, "Daily Life").get(0);
        // fileSize is overridden so the expected length is known; with no file on disk, filesExist
        // is false.
        audio.fileSize = 5;
        assertFalse(TopicLoader.filesExist(audio));
        write(audio.audioFile, 4);
        // A 4-byte file against an expected 5 still counts as absent, so a short, partly
        // downloaded file is not accepted.
        assertFalse(TopicLoader.filesExist(audio));
        write(audio.audioFile, 5);
        assertTrue(TopicLoader.filesExist(audio));

        // For a video topic, fileSize is the video's length and audioFileSize the audio's length,
        // and both files must match.
        TopicDescription video = TopicLoader.loadGroupTopics(app, "Short Videos").get(0);
        video.fileSize = 7;
        video.audioFileSize = 3;
        write(video.videoFile, 7);
        assertFalse(TopicLoader.filesExist(video));
        write(video.audioFile, 3);
        assertTrue(TopicLoader.filesExist(video));
        // Rewriting the video with 3 bytes makes it equal the audio size but not its own fileSize
        // of 7, so it fails again: each file is compared with its own size.
        write(video.videoFile, 3);
        assertFalse(TopicLoader.filesExist(video));
    }

    @Test
    public void lowLevelPairsAreLocked() {
        // Ratings of 3.9 and 4 sit on either side of a boundary. The expected array below is the
        // rule under test.
        List<TopicDescription> items = Arrays.asList(topic(0, 0), topic(3.9, 3.9), topic(4, 0),
                topic(0, 0), topic(0, 3.9), topic(0, 4));
        // Topic 0 starts locked yet is expected unlocked, so a lock set beforehand does not
        // survive the call.
        items.get(0).locked = true;
        TopicLoader.flagLowLevelPairs(items);
        boolean[] expected = {false, true, false, false, true, false};
        for (int i = 0; i < expected.length; i++)
            assertEquals("topic " + i, expected[i], items.get(i).locked);
    }

    @Test
    public void recordStatisticKeepsTheBestOfEachField() {
        // Each field keeps its own maximum: the first call stores 3.0/2.0, and the second raises
        // only hard to 4.1 while easy stays 3.0. Both calls improved a field, so two broadcasts
        // are sent.
        BaseApplication.recordStatistic(2003, 3.0, 2.0);
        BaseApplication.recordStatistic(2003, 2.0, 4.1);
        TopicStat stat = BaseApplication.database.loadStat(2003);
        assertEquals(3.0, stat.easyRating, 0.001);
        assertEquals(4.1, stat.hardRating, 0.001);
        assertEquals(2, statisticBroadcasts());

        // Neither call beats a stored value (3.0 equals 3.0, 4.1 equals 4.1), so ties send no
        // broadcast and the count stays at 2.
        BaseApplication.recordStatistic(2003, 3.0, 1.0);
        BaseApplication.recordStatistic(2003, 1.0, 4.1);
        assertEquals(2, statisticBroadcasts());
        assertEquals(4.1, BaseApplication.database.loadStat(2003).hardRating, 0.001);
    }

    @Test
    public void topicStatStoreCreatesRowsOnLoadOnly() {
        // A store with its own database name sees none of BaseApplication.database's rows; with no
        // rows, loadAll returns null rather than an empty map.
        TopicStatStore store = new TopicStatStore(app, "other.db");
        assertNull(store.loadAll());
        TopicStat stat = new TopicStat();
        stat.easyRating = Double.POSITIVE_INFINITY;
        stat.hardRating = 2.5;
        // Saving for an id that has no row stores nothing, so loadAll is still null afterwards.
        store.saveStat(9, stat);
        assertNull(store.loadAll());
        // loadStat creates the missing row with zero ratings; only after this does saveStat take
        // effect.
        assertEquals(0.0, store.loadStat(9).hardRating, 0);
        store.saveStat(9, stat);
        TopicStat read = (TopicStat) store.loadAll().get(9);
        // The infinite easy rating reads back as 0.0, while the finite hard rating 2.5 is kept.
        assertEquals(0.0, read.easyRating, 0);
        assertEquals(2.5, read.hardRating, 0.001);
        assertEquals(0.0, store.loadStat(9).easyRating, 0);
    }

    /**
     * The Robolectric shadow records every broadcast sent so far in this test; only those with the
     * statistic-collection action are counted.
     */
    private int statisticBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if ("com.polyglotmobile.listening.COLLECT_GAME_STATISTIC".equals(intent.getAction()))
                count++;
        return count;
    }
}
