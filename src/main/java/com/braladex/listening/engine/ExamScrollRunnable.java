/*
 * Runnable that smoothly scrolls the Exam's originalScroll view to the vertical offset fixed at
 * construction, with horizontal offset zero.
 */
package com.braladex.listening.engine;

class ExamScrollRunnable implements Runnable {

    final Exam exam;
    private final int scrollY;

    ExamScrollRunnable(final Exam exam, int scrollY) {
        this.exam = exam;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        this.exam.originalScroll.smoothScrollTo(0, this.scrollY);
    }

}
