package com.braladex.listening.engine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;

import com.braladex.lib.app.ContextApplication;
import com.braladex.common.util.Utils;

import java.util.Locale;

public class BaseApplication extends ContextApplication {
    static AudioManager audioManager;
    static TopicStatStore database;
    public static Language language;
    protected Class activityClass;

    /**
     * Keeps each topic's best easy and hard ratings. Failures are reported and swallowed, never
     * thrown to the caller.
     */
    static void recordStatistic(int topicId, double easyRating, double hardRating) {
        try {
            TopicStat stat = database.loadStat(topicId);
            // improved records which ratings rose. The easy rating adds 1 and the hard rating adds
            // 100, so the easy one only gives 1, the hard one only gives 100 and both give 101.
            int improved = 0;
            if (stat.easyRating < easyRating) {
                improved = 1;
                stat.easyRating = easyRating;
            }
            if (stat.hardRating < hardRating) {
                improved += 100;
                stat.hardRating = hardRating;
            }
            // Saves and broadcasts only when at least one field improved. An equal or lower result
            // writes nothing.
            if (improved > 0) {
                database.saveStat(topicId, stat);
                getAppContext().sendBroadcast(new Intent("com.polyglotmobile.listening.COLLECT_GAME_STATISTIC"));
            }
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    /**
     * The enum name is used as the locale language code. Locale.setDefault changes the default for
     * the whole process.
     */
    public static void setLanguage(Language lang) {
        Locale locale = new Locale(lang.name());
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getAppContext().getResources().updateConfiguration(config, getAppContext().getResources().getDisplayMetrics());
    }

    Class getActivityClass() {
        return this.activityClass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // database and audioManager are static and stay null until onCreate runs, so
        // recordStatistic must not be called earlier.
        database = new TopicStatStore(getApplicationContext(), getString(StringRes.db_name));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }
}
