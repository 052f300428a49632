/*
 * Receives the result of AppStateManager.load and routes it back into GameStateActivity. onResult
 * casts the generic Result to a StateResult. onStateResult prefers a loaded result and hands a
 * conflict to resolveStateConflict only when no loaded result exists. A result carrying neither is
 * dropped.
 */
package com.braladex.listening.engine;

import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class StateCallback implements ResultCallback {
    final GameStateActivity owner;

    StateCallback(GameStateActivity owner) {
        this.owner = owner;
    }

    public void onStateResult(AppStateManager.StateResult result) {
        final AppStateManager.StateConflictResult conflictResult = result.getConflictResult();
        final AppStateManager.StateLoadedResult stateLoadedResult = result.getLoadedResult();

        if (stateLoadedResult != null)
            owner.handleStateLoaded(stateLoadedResult);
        else if (conflictResult != null)
            owner.resolveStateConflict(conflictResult);
    }

    @Override
    public void onResult(Result result) {
        onStateResult((AppStateManager.StateResult) result);
    }
}
