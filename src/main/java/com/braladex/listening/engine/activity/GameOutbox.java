/*
 * Keeps achievement unlocks and a best score in memory so they can be sent to Play Games services
 * later. unlockAchievement and submitScore only record state. syncWithGames sends the unsent
 * entries through the given client and marks them as sent. save and load persist the achievement
 * map as a JSON string, plus the score and its pending flag, in a private preferences file named
 * gameoutbox. State survives a restart only if save runs after changes and load runs before use.
 */
package com.braladex.listening.engine.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.braladex.common.util.Utils;
import com.braladex.listening.engine.StringRes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameOutbox {
    /**
     * Maps an achievement's resource text to its status: 1 means unlocked but not sent, 2 means
     * sent.
     */
    private Hashtable achievements = new Hashtable();
    /**
     * -1 means no score yet, so any first score of 0 or more passes the greater-than test in
     * submitScore.
     */
    private long score = -1;
    private boolean scorePending;
    private Context context;

    public GameOutbox(Context context) {
        // Keeps the application context instead of the one passed in, so the outbox does not hold
        // an activity in memory.
        this.context = context.getApplicationContext();
    }


    public void save() {
        try {
            JSONObject json = new JSONObject();
            // Entries with status 1 and status 2 are both written, so the sent status survives a
            // restart and load does not send them again.
            for (Iterator<Map.Entry<String, Integer>> it = achievements.entrySet()
                    .iterator(); it.hasNext();) {
                Map.Entry<String, Integer> entry = it.next();
                json.put(entry.getKey(), entry.getValue());
            }


            SharedPreferences.Editor editor = context.getSharedPreferences("gameoutbox",
                    Context.MODE_PRIVATE).edit();
            editor.putString("achievements", json.toString());
            editor.putLong("score", score);
            editor.putBoolean("needsendscore", scorePending);
            // commit writes synchronously before returning.
            editor.commit();

        } catch (JSONException e) {
            Utils.logError(e);
        }
    }

    public void unlockAchievement(int id) {
        // id is a string resource id. Its text becomes the key used here and later in
        // Games.Achievements.unlock.
        String key = context.getString(id);
        Integer current = (Integer) achievements.get(key);
        // An existing entry, sent or not, is left unchanged, so unlocking again never resets a
        // sent achievement back to 1.
        if (current == null) {
            Utils.log("UnlockAchievement " + key);
            achievements.put(key, 1);
        }
    }

    public void submitScore(long newscore) {
        // Only a strictly higher score is kept. With score 120, submitting 120 or 90 changes
        // nothing, while 150 replaces it and marks it pending.
        if  (newscore > score) {
            Utils.log("SetScore " + newscore);
            score = newscore;
            scorePending = true;
        }
    }

    public void syncWithGames(GoogleApiClient client) {

        // 1 = unlocked but not yet sent, 2 = sent
        for (Iterator<Map.Entry<String, Integer>> it = achievements.entrySet()
                .iterator(); it.hasNext();) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getValue() == 1) {
                Utils.log("Sending achievement - " + e.getKey());
                Games.Achievements.unlock(client, e.getKey());
                // Setting the entry's value changes the map in place, so this achievement is
                // skipped on the next sync.
                e.setValue(2);
            }
        }

        if (scorePending) {
            Utils.log("Sending score - " + score);
            Games.Leaderboards.submitScore(client, context.getString(StringRes.leaderboard_highscore), score);
            // The flag clears right after the submit call, so a score is sent once unless a higher
            // one arrives later.
            scorePending = false;
        }
    }

    public void load() {
        SharedPreferences prefs = context.getSharedPreferences("gameoutbox", Context.MODE_PRIVATE);

        try {
            // Clearing first makes load replace the in-memory map instead of merging into it. If
            // parsing fails partway, the map may be empty or partly filled, while the score and
            // flag below still load.
            achievements.clear();
            String value = prefs.getString("achievements", null);
            if (value != null) {
                JSONObject json = new JSONObject(value);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    achievements.put(key, json.getInt(key));
                }
            }
        } catch (JSONException e) {
            Utils.logError(e);
        }

        // Defaults of -1 and false match a fresh outbox when nothing has been saved.
        score = prefs.getLong("score", -1);
        scorePending = prefs.getBoolean("needsendscore", false);
    }
}
