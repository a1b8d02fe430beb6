/*
 * Dialog button handler that only dismisses the dialog, leaving any draft and the editor itself as
 * they are.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class AnswerDismissButtonListener implements View.OnClickListener {
    final AnswerEditorActivity activity;
    final JDDialog dialog;

    AnswerDismissButtonListener(AnswerEditorActivity answerEditorActivity, JDDialog jdDialog) {
        this.activity = answerEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
