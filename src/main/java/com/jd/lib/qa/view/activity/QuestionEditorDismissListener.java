/*
 * Clears QuestionEditorActivity.dialogShowing whenever the exit dialog closes, so a later back
 * press or cancel tap can open it again.
 */
package com.jd.lib.qa.view.activity;

import android.content.DialogInterface;

final class QuestionEditorDismissListener implements DialogInterface.OnDismissListener {
    final QuestionEditorActivity activity;

    QuestionEditorDismissListener(QuestionEditorActivity questionEditorActivity) {
        this.activity = questionEditorActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
