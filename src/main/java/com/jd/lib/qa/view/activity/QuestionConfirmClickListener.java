package com.jd.lib.qa.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * Keep-draft button of the exit dialog: saves the fields, closes the dialog, then the editor.
 */
final class QuestionConfirmClickListener implements View.OnClickListener {
    final QuestionEditorActivity activity;
    final JDDialog dialog;

    QuestionConfirmClickListener(QuestionEditorActivity qAQuestionActivity, JDDialog jdDialog) {
        this.activity = qAQuestionActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        // Both fields are written; an emptied field stores "", which clears its old draft.
        SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, activity.questionInput.getText().toString());
        SharedPreferencesUtil.putString(QuestionEditorActivity.detailDraftKey, activity.detailInput.getText().toString());
        // Dismissing first runs QuestionEditorDismissListener before the activity finishes.
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(activity,
                "NewQA_Edit_Confirm",
                QuestionEditorActivity.class.getName(), "", "0", "NewQA_Edit");
        activity.finish();
    }
}
