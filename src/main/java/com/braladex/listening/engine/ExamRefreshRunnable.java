/*
 * Runnable wrapper that calls refresh on the held Exam each time it runs.
 */
package com.braladex.listening.engine;

class ExamRefreshRunnable implements Runnable {

    final Exam exam;

    ExamRefreshRunnable (final Exam exam) {
        this.exam = exam;
    }

    @Override
    public void run() {
        this.exam.refresh();
    }
}
