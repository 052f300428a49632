package com.braladex.listening.engine;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The reading settings: font size, repeat count, pause after each sentence, show translation.
 */
public class TopicSettings extends PreferenceActivity {

    /**
     * addPreferencesFromResource is deprecated on PreferenceActivity; this silences that warning.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(MiscRes.topic_settings);
    }
}
