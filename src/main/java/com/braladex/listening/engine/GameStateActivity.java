/*
 * Keeps per-topic listening statistics in step with Google Play Games cloud state slot 0, and
 * turns them into achievements and a submitted score. After sign-in it computes achievements,
 * syncs the outbox and loads cloud state. StateCallback routes the result to handleStateLoaded or
 * resolveStateConflict, which feed the remote JSON to BaseApplication.recordStatistic and then
 * upload the local database. A 30-second timer running between onStart and onStop repeats the
 * load. A broadcast receiver stays registered from onCreate to onDestroy. The GameOutbox is
 * static, so it is shared across instances and loaded once.
 */
package com.braladex.listening.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.braladex.listening.engine.activity.ExamActivityBase;
import com.braladex.listening.engine.activity.GameOutbox;
import com.braladex.common.util.Utils;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameStateActivity extends ExamActivityBase {

    /**
     * Shared by every instance and created on the first onCreate; unlockAchievements and
     * onSignInSucceeded dereference it, so they rely on onCreate having run.
     */
    protected static GameOutbox achievements;

    /**
     * Built once at class load; it matches only the single statistics-collection action, for which
     * statsReceiver is registered in onCreate.
     */
    private static final IntentFilter statsFilter = createStatsFilter();
    /**
     * Created in onStart, then cancelled and nulled in onStop, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer statsTimer;
    private BroadcastReceiver statsReceiver = new StatisticReceiver(this);
    /**
     * One callback instance serves every load started by loadGameState.
     */
    private ResultCallback stateCallback = new StateCallback(this);

    public GameStateActivity() {
        super(5);
    }

    /**
     * Applies the server copy first, then serializes the local database and submits it as the
     * resolution for slot 0 against the conflict's resolved version, then pushes the same state as
     * a normal update. If serialization returns null, nothing is resolved or pushed; any exception
     * is only logged.
     */
    void resolveStateConflict(AppStateManager.StateConflictResult conflictResult) {
        Utils.log("onStateConflict");

        try {
            byte[] stateData = conflictResult.getServerData();
            // new String and getBytes both use the platform default charset, so decoding here
            // matches the encoding in serializeState.
            applyRemoteState(new String(stateData));

            String state = serializeState();
            if (state != null) {
                Utils.log("Conflict resolved");
                byte[] resolvedData = state.getBytes();
                AppStateManager.resolve(getClient(), 0,
                        conflictResult.getResolvedVersion(), resolvedData);

                pushRemoteState();
            }
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    void handleStateLoaded(AppStateManager.StateLoadedResult stateResult) {
        // Only code 0, logged as STATUS_OK, applies data; code 2 triggers a reconnect, and every
        // other code is only logged.
        switch (stateResult.getStatus().getStatusCode()) {
            case 0: {
                Utils.log("onStateLoaded STATUS_OK");
                byte[] stateData = stateResult.getLocalData();
                // Applies the locally cached copy from the load, recomputes achievements from the
                // database, then uploads the database so the cloud holds the local view.
                applyRemoteState(new String(stateData));
                computeAchievements();
                pushRemoteState();
            }
            break;
            case 2: {
                Utils.log("onStateLoaded STATUS_CLIENT_RECONNECT_REQUIRED");
                reconnect();
            }
            break;
            case 4: {
                Utils.log("onStateLoaded STATUS_NETWORK_ERROR_NO_DATA");
            }
            break;
            case 3: {
                Utils.log("onStateLoaded STATUS_NETWORK_ERROR_STALE_DATA");
            }
            break;
            case 2002: {
                Utils.log("onStateLoaded STATUS_STATE_KEY_NOT_FOUND");
            }
            break;
            case 7: {
                Utils.log("onStateLoaded STATUS_DEVELOPER_ERROR");
            }
            break;
            default:
                Utils.log("onStateLoaded UNKNOWN");
                break;
        }
    }

    /**
     * Accepts two layouts under "topics". When a top-level "version" key exists, each entry
     * carries its own "id"; otherwise the array position is the id, so the third entry of an
     * old-format array is recorded as topic 2. Empty input is logged and ignored. A missing
     * "topics" array or a malformed entry throws and is logged, after earlier entries have already
     * been passed to recordStatistic.
     */
    private void applyRemoteState(String stateData) {
        if (TextUtils.isEmpty(stateData))
            Utils.log("SetState: state is empty");
        else
            try {
                JSONObject json = new JSONObject(stateData);
                JSONArray jsonArray = json.getJSONArray("topics");
                if (json.has("version")) {
                    Utils.log("SetState: new version");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonStat = jsonArray.getJSONObject(i);
                        int id = jsonStat.getInt("id");
                        double easy = jsonStat.getDouble("easy");
                        double hard = jsonStat.getDouble("hard");
                        BaseApplication.recordStatistic(id, easy, hard);
                    }
                } else {
                    Utils.log("SetState: old version");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonStat = jsonArray.getJSONObject(i);
                        double easy = jsonStat.getDouble("easy");
                        double hard = jsonStat.getDouble("hard");
                        BaseApplication.recordStatistic(i, easy, hard);
                    }
                }
            } catch (Exception e) {
                Utils.logError(e);
            }
    }

    /**
     * Stores whether the user is signed in; onCreate reads this flag back to set auto sign-in, and
     * commit writes it synchronously.
     */
    private void saveSignedInFlag(boolean signedIn) {
        SharedPreferences sharedPref = getSharedPreferences(
                "GOOGLE_PLAY", Context.MODE_PRIVATE);
        sharedPref.edit().putBoolean("WAS_SIGNED_IN", signedIn).commit();
    }

    private static IntentFilter createStatsFilter() {
        final IntentFilter statsFilter = new IntentFilter();
        statsFilter.addAction("com.polyglotmobile.listening.COLLECT_GAME_STATISTIC");
        return statsFilter;
    }

    /**
     * Starts an asynchronous load of slot 0 only when isReady reports true; the result arrives in
     * stateCallback.
     */
    void loadGameState() {
        try {
            if (isReady())
                AppStateManager.load(getClient(), 0).setResultCallback(stateCallback);
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    /**
     * Uploads the serialized database to slot 0 when ready; a null serialization uploads nothing.
     */
    private void pushRemoteState() {
        try {
            if (isReady()) {
                String state = serializeState();
                if (state != null) {
                    byte[] stateData = state.getBytes();
                    AppStateManager.update(getClient(), 0, stateData);
                }
            }
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    /**
     * Produces {"version":2,"topics":[{"id":..,"easy":..,"hard":..},...]} from every stored
     * TopicStat. The "version" key is what makes applyRemoteState read ids rather than positions.
     * A JSONException yields null.
     */
    private String serializeState() {
        try {
            Hashtable<Integer, TopicStat> stats = BaseApplication.database.loadAll();

            ArrayList<Map.Entry<Integer, TopicStat>> sortedList =
                    new ArrayList<Map.Entry<Integer, TopicStat>>(stats.entrySet());
            // Sorting makes the output identical for identical data, since Hashtable iteration
            // order is unspecified.
            Collections.sort(sortedList, new EntryKeyComparator(this));

            JSONArray jsonArray = new JSONArray();

            for (Map.Entry<Integer, TopicStat> item : sortedList) {
                JSONObject jsonStat = new JSONObject();
                jsonStat.put("id", item.getKey());
                // "easy" holds easyRating and "hard" holds hardRating, the same pairing
                // applyRemoteState reads back.
                jsonStat.put("easy", item.getValue().easyRating);
                jsonStat.put("hard", item.getValue().hardRating);
                jsonArray.put(jsonStat);
            }

            JSONObject json = new JSONObject();
            json.put("version", 2);
            json.put("topics", jsonArray);

            return json.toString();
        } catch (JSONException e) {
            Utils.logError(e);
        }
        return null;
    }

    void computeAchievements() {
        try {
            // A null result from loadAll skips achievements entirely; any exception is logged.
            Hashtable<Integer, TopicStat> stats = BaseApplication.database.loadAll();
            if (stats != null) {
                int passedTexts = 0;
                double score = 0;

                for (Map.Entry<Integer, TopicStat> item : stats.entrySet()) {
                    // A topic counts toward the text achievements if either value is at least 4.
                    // Each topic adds 10×easyRating + 20×hardRating to the score, so easyRating 3
                    // and hardRating 2 add 70.
                    if (item.getValue().easyRating >= 4 || item.getValue().hardRating >= 4)
                        passedTexts++;

                    score += 10 * item.getValue().easyRating;
                    score += 20 * item.getValue().hardRating;
                }

                unlockAchievements(passedTexts, score);
            }
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    @Override
    public void onSignInFailed() {

    }

    /**
     * Records the sign-in so the next launch signs in automatically, unlocks achievements from
     * local data, syncs the outbox with the client, then pulls cloud state. When that load
     * arrives, handleStateLoaded recomputes achievements.
     */
    @Override
    public void onSignInSucceeded() {
        saveSignedInFlag(true);

        computeAchievements();
        achievements.syncWithGames(getClient());

        loadGameState();
    }

    /**
     * Thresholds are cumulative. With 12 passed texts, the 1, 3, 5 and 10 achievements are all
     * unlocked again on every call. The score is truncated to a long, so 135.7 becomes 135.
     * Syncing and uploading happen only when ready, but the outbox is saved on every call.
     */
    protected void unlockAchievements(int passedTexts, double score) {
        if (passedTexts >= 1)
            achievements.unlockAchievement(R.string.achievement_1_text);

        if (passedTexts >= 3)
            achievements.unlockAchievement(R.string.achievement_3_texts);

        if (passedTexts >= 5)
            achievements.unlockAchievement(R.string.achievement_5_texts);

        if (passedTexts >= 10)
            achievements.unlockAchievement(R.string.achievement_10_texts);

        if (passedTexts >= 20)
            achievements.unlockAchievement(R.string.achievement_20_texts);

        if (passedTexts >= 30)
            achievements.unlockAchievement(R.string.achievement_30_texts);

        if (passedTexts >= 40)
            achievements.unlockAchievement(R.string.achievement_40_texts);

        if (passedTexts >= 50)
            achievements.unlockAchievement(R.string.achievement_50_texts);

        achievements.submitScore((long) score);

        if (isReady()) {
            achievements.syncWithGames(getClient());
            pushRemoteState();
        }

        achievements.save();
    }

    @Override
    protected void signOutOfGames() {
        saveSignedInFlag(false);
        super.signOutOfGames();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = getSharedPreferences(
                "GOOGLE_PLAY", Context.MODE_PRIVATE);
        // Auto sign-in follows the last recorded state and defaults to off when nothing is stored.
        delegate.setAutoSignIn(sharedPref.getBoolean("WAS_SIGNED_IN", false));

        // Only the first instance creates and loads the static outbox; later instances reuse it.
        if (achievements == null) {
            achievements = new GameOutbox(this);
            achievements.load();
        }

        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two must stay matched.
        registerReceiver(statsReceiver, statsFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(statsReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // timer
        statsTimer = new Timer();
        // First tick 30 seconds after start, then every 30 seconds; each tick reloads cloud state
        // on the UI thread.
        statsTimer.schedule(new StatsTimerTask(this), 30 * 1000, 30 * 1000);
    }

    @Override
    protected void onStop() {
        // The null check covers a stop without a matching start, and nulling lets onStart build a
        // fresh Timer.
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }

        super.onStop();
    }

}
