/*
 * Runnable that compares the Exam's playback position with its recorded last position and reports
 * a jump; negative positions and any exception end the check quietly.
 */
package com.braladex.listening.engine;

class ExamPositionChecker implements Runnable {

    final Exam exam;

    ExamPositionChecker(final Exam exam) {
        this.exam = exam;        
    }

    @Override
    public void run() {
        try {
            int pos = this.exam.getCurrentPosition();
            if (pos < 0) return;

            // A null lastPosition skips the check; with lastPosition 10, pos 10 or 9 is steady,
            // while 8 or 12 calls onPositionJump.
            if (this.exam.lastPosition != null && pos != this.exam.lastPosition.intValue() && pos != this.exam.lastPosition.intValue() - 1) {
                this.exam.onPositionJump();
            }

        } catch (Exception e) {
            // ignored
        }
    }

}
