/*
 * Button handler for the answer editor's dialog that calls AnswerEditorActivity.clearDraft,
 * dismisses the dialog, logs a cancel click event and finishes the editor.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AnswerDiscardClickListener implements View.OnClickListener {
    final AnswerEditorActivity activity;
    final JDDialog dialog;

    AnswerDiscardClickListener(AnswerEditorActivity answerEditorActivity, JDDialog jdDialog) {
        this.activity = answerEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        AnswerEditorActivity.clearDraft();
        dialog.dismiss();
        // The "1" argument matches the answer editor's confirm event; the question editor's
        // handlers send "0".
        JDMtaUtils.onClickWithPageId(activity,
                "NewQA_Edit_Cancel",
                AnswerEditorActivity.class.getName(), "", "1", "NewQA_Edit");
        activity.finish();
    }
}
