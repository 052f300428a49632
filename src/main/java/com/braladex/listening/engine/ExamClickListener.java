/*
 * Dialog button handler that opens the Exam activity for the current topic and group, passing both
 * under keys read from string resources.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;
import android.content.Intent;

class ExamClickListener implements android.content.DialogInterface.OnClickListener {
    final Topic topic;
    
    ExamClickListener(Topic _topic){
        topic = _topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Updates are suppressed before leaving the topic for the exam.
        topic.suppressUpdates();
        Intent intent2Exam = new Intent(topic, Exam.class);
        intent2Exam.putExtra(topic.getString(StringRes.intent_topic), topic.topic);
        intent2Exam.putExtra(topic.getString(StringRes.intent_group), topic.group);
        topic.startActivityForResult(intent2Exam, 0);
    }
}
