/*
 * Runnable that makes the answer editor's publish view clickable again; it is the counterpart of
 * DisableAnswerPublishRunnable.
 */
package com.jd.lib.qa.view.activity;

final class EnableAnswerPublishRunnable implements Runnable {
    final AnswerEditorActivity activity;

    EnableAnswerPublishRunnable(AnswerEditorActivity answerEditorActivity) {
        this.activity = answerEditorActivity;
    }

    @Override
    public final void run() {
        activity.publishView.setClickable(true);
    }
}
