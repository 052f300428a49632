/*
 * Records unlocked achievement ids and "id=score" submissions in public lists, ignores the client
 * argument, and builds screen intents by action name.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the games service's achievements and leaderboards: what is sent is recorded in
 * unlocked and submitted, and the intents open the service's screens by action.
 */
public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private Games() {
    }

    public static final class AchievementsApi {
        public final List<String> unlocked = new ArrayList<String>();

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class LeaderboardsApi {
        public final List<String> submitted = new ArrayList<String>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            submitted.add(leaderboardId + "=" + score);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
                    .putExtra("leaderboardId", leaderboardId);
        }
    }
}
