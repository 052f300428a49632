/*
 * Runnable that marks the given ActivityDelegate as disconnected by calling setConnected(false).
 */
package com.braladex.listening.engine.activity;

class DelegateStopTask implements Runnable {
    final ActivityDelegate delegate;

    DelegateStopTask(final ActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.setConnected(false);
    }
}
