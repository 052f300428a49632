package com.braladex.listening.engine;

/**
 * Runs the wrapped action only while updatesSuppressed is false, which holds from onStart until
 * onStop or suppressUpdates.
 */
class UiGuardRunnable implements Runnable {
    final DelayedUiTask task;
    private final Runnable action;

    UiGuardRunnable(DelayedUiTask task, Runnable action) {
        this.task = task;
        this.action = action;
    }

    @Override
    public void run() {
        // Do not update suppressed
        if (!task.activity.updatesSuppressed)
            action.run();
    }
}
