/*
 * Handles the right-hand button of the question editor's exit dialog. It writes both inputs to
 * shared preferences under the draft keys that onCreate reads back, so the next editor opens with
 * the same text. It then dismisses the dialog, logs a confirm click and finishes the activity.
 */
package com.jd.lib.qa.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class QuestionConfirmClickListener implements View.OnClickListener {
    final QuestionEditorActivity activity;
    final JDDialog dialog;

    QuestionConfirmClickListener(QuestionEditorActivity questionEditorActivity, JDDialog jdDialog) {
        this.activity = questionEditorActivity;
        this.dialog = jdDialog;
    }

    @Override
    public final void onClick(View v) {
        // An empty field stores "", so a draft already stored under that key is cleared.
        if (!TextUtils.isEmpty(activity.questionInput.getText())) {
            // The untrimmed text is stored, so a draft of only spaces is kept and restored later.
            SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, activity.questionInput.getText().toString());
        } else {
            SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, "");
        }
        if (!TextUtils.isEmpty(activity.detailInput.getText())) {
            SharedPreferencesUtil.putString(QuestionEditorActivity.detailDraftKey, activity.detailInput.getText().toString());
        } else {
            SharedPreferencesUtil.putString(QuestionEditorActivity.detailDraftKey, "");
        }
        dialog.dismiss();
        JDMtaUtils.onClickWithPageId(activity,
                "NewQA_Edit_Confirm",
                QuestionEditorActivity.class.getName(), "", "0", "NewQA_Edit");
        // Finish comes after both writes, so both drafts are stored before the editor closes.
        activity.finish();
    }
}
