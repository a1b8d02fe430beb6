/*
 * Runnable that QuestionSubmitListener posts with a delay after a successful publish; it finishes
 * that listener's editor activity.
 */
package com.jd.lib.qa.view.activity;

final class FinishQuestionRunnable implements Runnable {
    final  QuestionSubmitListener owner;

    FinishQuestionRunnable(QuestionSubmitListener questionSubmitListener) {
        this.owner = questionSubmitListener;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
