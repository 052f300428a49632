package com.braladex.listening.engine;

/**
 * Runs loadGameState on the UI thread.
 */
class StatsRunnable implements Runnable {
    final StatsTimerTask task;

    StatsRunnable(StatsTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.loadGameState();
    }
}
