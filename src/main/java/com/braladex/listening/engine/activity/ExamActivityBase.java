/*
 * The delegate is built lazily with the activity's mode and flag, registered in onCreate, then
 * started and stopped with the activity; sign-in, sign-out, reconnect and client access all go
 * through it. Subclasses must set mode and flag before onCreate or their first getActivityDelegate
 * call, because later changes are not passed on.
 */
package com.braladex.listening.engine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base activity that forwards its lifecycle to an ActivityDelegate
 */
public abstract class ExamActivityBase extends android.support.v7.app.ActionBarActivity implements ActivityCallbacks {
    protected ActivityDelegate delegate;
    /**
     * Passed to the ActivityDelegate constructor; 1 unless a subclass sets another value.
     */
    protected int mode = 1;
    protected boolean flag = false;

    protected void setMode(int mode) {
        this.mode = mode;
    }

    protected ExamActivityBase() {}

    protected ExamActivityBase(int mode) {
        this.setMode(mode);
    }

    protected void signOutOfGames() {
        delegate.signOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may already have built the delegate through getActivityDelegate, and this
        // check keeps that instance.
        if (delegate == null) {
            getActivityDelegate();
        }
        delegate.register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.stop();
    }

    public ActivityDelegate getActivityDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegate(this, mode);
            delegate.setFlag(this.flag);
        }
        return delegate;
    }

    /**
     * Like the other forwarding methods, this dereferences delegate, so it must run after onCreate
     * or an explicit getActivityDelegate call.
     */
    protected GoogleApiClient getClient() {
        return delegate.getClient();
    }

    public boolean isReady() {
        return delegate.isReady();
    }

    protected void beginSignIn() {
        delegate.signIn();
    }

    protected void reconnect() {
        delegate.reconnect();
    }
}
