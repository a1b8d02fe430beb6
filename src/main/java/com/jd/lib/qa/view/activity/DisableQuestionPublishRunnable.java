/*
 * Runnable posted by QuestionTextWatcher when the trimmed title drops below five characters; it
 * makes the publish button unclickable.
 */
package com.jd.lib.qa.view.activity;

final class DisableQuestionPublishRunnable implements Runnable {
    final QuestionEditorActivity activity;

    DisableQuestionPublishRunnable(QuestionEditorActivity questionEditorActivity) {
        this.activity = questionEditorActivity;
    }

    @Override
    public final void run() {
        activity.publishButton.setClickable(false);
    }
}
