/*
 * Runnable that makes the answer editor's publish view unclickable once the activity runs it from
 * post.
 */
package com.jd.lib.qa.view.activity;

final class DisableAnswerPublishRunnable implements Runnable{
    final AnswerEditorActivity activity;

    DisableAnswerPublishRunnable(AnswerEditorActivity answerEditorActivity) {
        this.activity = answerEditorActivity;
    }

    @Override
    public final void run() {
        activity.publishView.setClickable(false);
    }
}
