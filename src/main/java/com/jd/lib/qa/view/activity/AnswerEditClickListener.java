/*
 * Dialog button handler that hands the editor's question id and current answer text to
 * AnswerEditorActivity.resubmitAnswer, then dismisses the dialog.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class AnswerEditClickListener implements View.OnClickListener {
    final AnswerEditorActivity activity;
    final JDDialog dialog;

    AnswerEditClickListener(AnswerEditorActivity answerEditorActivity, JDDialog jdDialog) {
        this.activity = answerEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        // The answer text is passed untrimmed, exactly as it stands in the input.
        AnswerEditorActivity.resubmitAnswer(activity, activity, activity.questionId, activity.answerInput.getText().toString());
        dialog.dismiss();
    }
}
