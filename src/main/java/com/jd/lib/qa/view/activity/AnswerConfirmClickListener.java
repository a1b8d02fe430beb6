/*
 * Button handler for the answer editor's dialog that calls AnswerEditorActivity.saveDraft,
 * dismisses the dialog, logs a confirm click event and finishes the editor.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AnswerConfirmClickListener implements View.OnClickListener {
    final AnswerEditorActivity activity;
    final JDDialog dialog;

    AnswerConfirmClickListener(AnswerEditorActivity answerEditorActivity, JDDialog jdDialog) {
        this.activity = answerEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        AnswerEditorActivity.saveDraft(activity);
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(activity,
                "NewQA_Edit_Confirm",
                AnswerEditorActivity.class.getName(), "", "1", "NewQA_Edit");
        // Finish runs last, after the draft call and the event log, which both take the activity.
        activity.finish();
    }
}
