/*
 * Text watcher on the answer input that caps the trimmed text at 500 characters, asks
 * AnswerEditorActivity to update the publish state and the input background, and refreshes the
 * count label.
 */
package com.jd.lib.qa.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jd.lib.meme.R;

/**
 * 回答监听
 *
 */
final class AnswerTextWatcher implements TextWatcher {
    final AnswerEditorActivity activity;

    AnswerTextWatcher(AnswerEditorActivity answerEditorActivity) {
        this.activity = answerEditorActivity;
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
        String input = activity.answerInput.getText().toString().trim();

        // Example: 503 trimmed characters are cut to the first 500; setText fires this watcher
        // again, and that pass sees 500 and skips this branch. Because the rewrite uses the
        // trimmed text, outer spaces are lost too.
        if (input.length() > 500) {
            activity.answerInput.setText(input.substring(0, 500));
            activity.answerInput.setSelection(activity.answerInput.getText().length());
        }

        AnswerEditorActivity.updatePublishState(activity, input);
        AnswerEditorActivity.updateInputBackground(activity, activity.answerInput);
        // The counter reads answerInput.length(), the untrimmed length, while the cap uses the
        // trimmed string.
        activity.commentCountView.setText(activity.getString(R.string.comment_input_status, activity.answerInput.length(), 500));
    }
}
