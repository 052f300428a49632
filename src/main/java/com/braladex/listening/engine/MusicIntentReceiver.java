package com.braladex.listening.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * The media keys (headset, lock screen) act on the reading screen that holds the media session.
 */
public class MusicIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Topic topic = Topic.mediaSessionOwner;
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (topic == null || event == null || event.getAction() != KeyEvent.ACTION_DOWN)
            return;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                topic.togglePlayback();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                topic.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                topic.pausePlayback();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                topic.moveSentence(1);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                topic.moveSentence(-1);
                break;
        }
    }
}
