package com.braladex.listening.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Recomputes the achievements when recordStatistic reports an improved rating.
 */
class StatisticReceiver extends BroadcastReceiver {
    final GameStateActivity owner;

    StatisticReceiver(GameStateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.computeAchievements();
    }
}
