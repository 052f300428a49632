package com.braladex.listening.engine;

/**
 * Routes a state result to the loaded handler or to the conflict handler.
 */
class StateCallback implements com.google.android.gms.common.api.ResultCallback {
    final GameStateActivity owner;

    StateCallback(GameStateActivity owner) {
        this.owner = owner;
    }

    public void onStateResult(com.google.android.gms.appstate.AppStateManager.StateResult result) {
        final com.google.android.gms.appstate.AppStateManager.StateConflictResult stateResult = result.getConflictResult();
        final com.google.android.gms.appstate.AppStateManager.StateLoadedResult stateLoadedResult = result.getLoadedResult();

        // A loaded result takes precedence; when neither part is present, nothing happens.
        if (stateLoadedResult != null)
            owner.handleStateLoaded(stateLoadedResult);
        else if (stateResult != null)
            owner.resolveStateConflict(stateResult);
    }

    @Override
    public void onResult(com.google.android.gms.common.api.Result result) {
        onStateResult((com.google.android.gms.appstate.AppStateManager.StateResult) result);
    }
}
