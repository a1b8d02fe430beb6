/*
 * Dismiss listener that calls AnswerEditorActivity.resetDialogShowing each time the dialog it is
 * attached to closes, by a button or any other path.
 */
package com.jd.lib.qa.view.activity;

import android.content.DialogInterface;

final class AnswerEditorDismissHandler implements DialogInterface.OnDismissListener {
    final AnswerEditorActivity activity;

    AnswerEditorDismissHandler(AnswerEditorActivity answerEditorActivity) {
        this.activity = answerEditorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AnswerEditorActivity.resetDialogShowing(activity);
    }
}
