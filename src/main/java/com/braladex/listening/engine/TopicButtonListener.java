package com.braladex.listening.engine;

import android.view.View;

/**
 * The buttons of the reading screen's control panel.
 */
class TopicButtonListener implements View.OnClickListener {
    final Topic topic;

    TopicButtonListener(Topic _topic) {
        topic = _topic;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIdRes.playButton)
            topic.togglePlayback();
        else if (id == ViewIdRes.prevButton)
            topic.moveSentence(-1);
        else if (id == ViewIdRes.nextButton)
            topic.moveSentence(1);
        else if (id == ViewIdRes.repeatButton)
            topic.repeatSentence();
        else if (id == ViewIdRes.examButton)
            topic.showExamDialog();
        else if (id == ViewIdRes.videoButton)
            topic.toggleVideo();
    }
}
