/*
 * Runnable posted by QuestionTextWatcher once the trimmed title reaches five characters; it makes
 * the publish button clickable.
 */
package com.jd.lib.qa.view.activity;

final class EnableQuestionPublishRunnable implements Runnable{
    final QuestionEditorActivity activity;

    EnableQuestionPublishRunnable(QuestionEditorActivity questionEditorActivity) {
        this.activity = questionEditorActivity;
    }

    @Override
    public final void run() {
        activity.publishButton.setClickable(true);
    }
}
