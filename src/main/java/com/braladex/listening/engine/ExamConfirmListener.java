/*
 * Dialog button listener that forwards every click, whatever the button index, to the held Exam's
 * handleDialogClick method.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;

class ExamConfirmListener implements DialogInterface.OnClickListener {

    final Exam exam;

    ExamConfirmListener(final Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.exam.handleDialogClick();
    }

}
