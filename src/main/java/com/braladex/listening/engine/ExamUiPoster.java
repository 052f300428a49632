/*
 * Runnable that, when run, hands the Exam's uiTask, read at that moment, to runOnUiThread.
 */
package com.braladex.listening.engine;

class ExamUiPoster implements Runnable {

    final Exam exam;

    ExamUiPoster(final Exam exam) {
        this.exam = exam;
    }
    
    @Override
    public void run() {
        exam.runOnUiThread(exam.uiTask);
    }

}
