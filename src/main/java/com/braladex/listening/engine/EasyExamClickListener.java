/*
 * Dialog button handler that opens the Exam activity for the topic's topic and group, with an
 * extra easy flag set to true.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;
import android.content.Intent;

class EasyExamClickListener implements android.content.DialogInterface.OnClickListener {
    final Topic topic;
    
    EasyExamClickListener(Topic _topic){
        topic = _topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent2Exam = new Intent(topic, Exam.class);
        intent2Exam.putExtra(topic.getString(StringRes.intent_topic), topic.topic);
        intent2Exam.putExtra(topic.getString(StringRes.intent_group), topic.group);
        // Unlike the other two keys, easy is a literal key. Request code 0 sends the exam's result
        // back to the topic activity.
        intent2Exam.putExtra("easy", true);
        topic.startActivityForResult(intent2Exam, 0);

    }
}
