/*
 * Same behaviour as AnswerEditorDismissHandler: any dismissal of its dialog calls
 * AnswerEditorActivity.resetDialogShowing for the stored activity.
 */
package com.jd.lib.qa.view.activity;

import android.content.DialogInterface;

final class AnswerEditorDismissListener implements DialogInterface.OnDismissListener {
    final AnswerEditorActivity activity;

    AnswerEditorDismissListener(AnswerEditorActivity answerEditorActivity) {
        this.activity = answerEditorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AnswerEditorActivity.resetDialogShowing(activity);
    }
}
