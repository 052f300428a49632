package com.braladex.listening.engine.activity;

/**
 * Notified when exam content becomes visible or is hidden.
 */
public interface ActivityCallbacks {

    public void onContentShown();

    public void onContentHidden();

}
