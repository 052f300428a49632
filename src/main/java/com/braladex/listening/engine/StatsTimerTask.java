/*
 * Fires on the Timer thread at the period GameStateActivity.onStart sets, and posts StatsRunnable
 * to the UI thread to reload game state.
 */
package com.braladex.listening.engine;

import java.util.TimerTask;

class StatsTimerTask extends TimerTask {

    final GameStateActivity owner;

    StatsTimerTask(GameStateActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // run on ui
        owner.runOnUiThread(new StatsRunnable(this));
    }
}
