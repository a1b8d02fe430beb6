/*
 * Runnable that AnswerSubmitListener posts after a successful publish; it finishes the activity
 * that listener holds.
 */
package com.jd.lib.qa.view.activity;

final class FinishAnswerRunnable implements Runnable {
    final AnswerSubmitListener owner;

    FinishAnswerRunnable(AnswerSubmitListener answerSubmitListener) {
        this.owner = answerSubmitListener;
    }

    @Override
    public final void run() {
        owner.activity.finish();
    }
}
