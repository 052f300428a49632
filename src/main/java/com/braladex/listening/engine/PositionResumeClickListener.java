/*
 * Dialog button handler that prepares the topic's player, applies any seek the topic stored in
 * pendingPosition, and then restarts the highlight updates.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;

class PositionResumeClickListener implements android.content.DialogInterface.OnClickListener {
    final Topic topic;
    
    PositionResumeClickListener(Topic _topic){
        topic = _topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before the seek and before updates resume.
        topic.preparePlayer();
        // если требуется прокрутить к другой позиции
        if (topic.pendingPosition != -1){
            // перемотать
            topic.pausePlayback();
            topic.seekPlayback(topic.pendingPosition);
            // -1 marks no pending seek. Resetting it keeps a later click from seeking again.
            topic.pendingPosition = -1;
        }
        // возобновить подсветку
        topic.resumeUpdates();
    }
}
