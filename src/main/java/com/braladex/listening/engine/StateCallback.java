package com.braladex.listening.engine;

/**
 * Routes a state result to the loaded handler or to the conflict handler.
 */
class StateCallback implements com.google.android.gms.common.api.aa {
    final GameStateActivity owner;

    StateCallback(GameStateActivity owner) {
        this.owner = owner;
    }

    public void onStateResult(com.google.android.gms.a.k result) {
        final com.google.android.gms.a.i stateResult = result.c();
        final com.google.android.gms.a.j stateLoadedResult = result.b();

        // A loaded result takes precedence; when neither part is present, nothing happens.
        if (stateLoadedResult != null)
            owner.handleStateLoaded(stateLoadedResult);
        else if (stateResult != null)
            owner.resolveStateConflict(stateResult);
    }

    @Override
    public void a(com.google.android.gms.common.api.z result) {
        onStateResult((com.google.android.gms.a.k) result);
    }
}
