/*
 * Handles the left-hand button of the question editor's exit dialog: it blanks both stored drafts,
 * dismisses the dialog, logs a cancel click and finishes the editor.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class QuestionDiscardClickListener implements View.OnClickListener {
    final QuestionEditorActivity activity;
    final JDDialog dialog;

    QuestionDiscardClickListener(QuestionEditorActivity questionEditorActivity, JDDialog jdDialog) {
        this.activity = questionEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        // Blanking is enough to drop a draft, because onCreate restores only non-empty values.
        SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, "");
        SharedPreferencesUtil.putString(QuestionEditorActivity.detailDraftKey, "");
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(activity,
                "NewQA_Edit_Cancel",
                QuestionEditorActivity.class.getName(), "", "0", "NewQA_Edit");
        activity.finish();
    }
}
