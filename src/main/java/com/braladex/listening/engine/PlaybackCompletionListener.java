/*
 * Reacts to the end of playback: in exam mode it shows the topic's exam dialog, otherwise it moves
 * on to the next topic.
 */
package com.braladex.listening.engine;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final Topic topic;
    
    PlaybackCompletionListener(Topic _topic){
        topic = _topic;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (topic.examMode){
            topic.showExamDialog();
        } else {
            topic.loadNextTopic();
        }
    }
}
