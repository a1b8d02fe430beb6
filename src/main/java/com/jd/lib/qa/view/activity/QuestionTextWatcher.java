/*
 * Text watcher on the question title: it caps the trimmed text at 100 characters, enables publish
 * at five or more trimmed characters and sets the title's background colour.
 */
package com.jd.lib.qa.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class QuestionTextWatcher implements TextWatcher {
    final QuestionEditorActivity activity;

    QuestionTextWatcher(QuestionEditorActivity questionEditorActivity) {
        this.activity = questionEditorActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = activity.questionInput.getText().toString().trim();

        // setText re-enters this watcher with the 100-character text; in this outer call, text
        // still holds the longer string.
        if (text.length() > 100) {
            activity.questionInput.setText(text.substring(0, 100));
            activity.questionInput.setSelection(activity.questionInput.getText().length());
        }

        // Example: "  abcd " trims to 4 characters, so the button turns grey and is disabled; one
        // more letter makes 5 and enables it.
        if (text.length() >= 5) {
            activity.publishButton.setTextColor(activity.enabledColor);
            // The isClickable check skips posting a runnable when the button is already in the
            // wanted state.
            if (!activity.publishButton.isClickable()) {
                activity.post(new EnableQuestionPublishRunnable(activity));
            }
        } else {
            activity.publishButton.setTextColor(activity.disabledColor);

            if (activity.publishButton.isClickable()) {
                activity.post(new DisableQuestionPublishRunnable(activity));
            }
        }

        if (activity.questionInput.getText().toString().trim().length() == 0) {
            activity.questionInput.setBackgroundColor(activity.emptyBackgroundColor);
        } else {
            activity.questionInput.setBackgroundColor(activity.filledBackgroundColor);
        }
    }
}
