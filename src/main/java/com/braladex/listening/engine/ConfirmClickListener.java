/*
 * Dialog button handler that forwards every click, whatever the button, to the topic's
 * onDialogConfirmed.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final Topic topic;
    
    ConfirmClickListener(Topic _topic){
        topic = _topic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        topic.onDialogConfirmed();
    }
}
