/*
 * Dialog button listener that, like the confirm listener, ignores which button was pressed and
 * calls the Exam's handleDialogClick.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;

class ExamDismissListener implements DialogInterface.OnClickListener {

    final Exam exam;

    ExamDismissListener(final Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.exam.handleDialogClick();
    }
}
