/*
 * Completion listener that holds an Exam but does nothing when the MediaPlayer finishes playback.
 */
package com.braladex.listening.engine;

import android.media.MediaPlayer;

class ExamCompletionListener implements MediaPlayer.OnCompletionListener {

    final Exam exam;

    ExamCompletionListener(final Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onCompletion(MediaPlayer player) {}

}
