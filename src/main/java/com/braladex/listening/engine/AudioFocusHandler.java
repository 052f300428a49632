/*
 * Relays system audio-focus changes to a TopicActivity. Regaining focus re-registers its media
 * session. A transient or permanent loss pauses playback and abandons focus, so the next
 * startPlayback requests focus again. Other change codes are ignored.
 */
package com.braladex.listening.engine;

import android.media.AudioManager;

// Audio Focus
class AudioFocusHandler implements AudioManager.OnAudioFocusChangeListener {
    final TopicActivity player;

    AudioFocusHandler(TopicActivity player) {
        this.player = player;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                player.requestMediaSession();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                player.pausePlayback();
                player.releaseAudioFocus();
        }
    }
}
