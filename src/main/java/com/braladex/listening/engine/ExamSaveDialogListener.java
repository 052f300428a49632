/*
 * Dialog listener that passes every button click, whatever its index, to the Exam's
 * onSaveDialogClick handler.
 */
package com.braladex.listening.engine;

import android.content.DialogInterface;

class ExamSaveDialogListener implements DialogInterface.OnClickListener {

    final Exam exam;

    ExamSaveDialogListener (final Exam exam) {
        this.exam = exam;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.exam.onSaveDialogClick();
    }

}
