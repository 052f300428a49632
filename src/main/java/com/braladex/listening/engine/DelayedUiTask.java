/*
 * Timer task that hops onto the activity's UI thread each time it fires, where UiGuardRunnable
 * decides whether the action actually runs.
 */
package com.braladex.listening.engine;

import java.util.TimerTask;

class DelayedUiTask extends TimerTask {
    final TopicActivity activity;
    private final Runnable action;

    DelayedUiTask(TopicActivity activity, Runnable action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiGuardRunnable(this, action));
    }
}
