/*
 * Text watcher on the question detail input: it caps the trimmed text at 500 characters, updates
 * the count label and switches the background between the empty and filled colours. Publish state
 * is left to QuestionTextWatcher.
 */
package com.jd.lib.qa.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jd.lib.meme.R;

final class QuestionDetailTextWatcher implements TextWatcher {
    final QuestionEditorActivity activity;

    QuestionDetailTextWatcher(QuestionEditorActivity questionEditorActivity) {
        this.activity = questionEditorActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String input = activity.detailInput.getText().toString().trim();

        if (input.length() > 500) {
            // setText re-enters this watcher, and that pass sees exactly 500 and skips this
            // branch; the kept text is trimmed, so outer spaces go too.
            activity.detailInput.setText(input.substring(0, 500));
            activity.detailInput.setSelection(activity.detailInput.getText().length());
        }

        activity.countView.setText(activity.getString(R.string.comment_input_status, activity.detailInput.length(), 500));

        // The field is checked again after any cut; a field holding only spaces counts as empty
        // and gets the empty colour.
        if (activity.detailInput.getText().toString().trim().length() == 0) {
            activity.detailInput.setBackgroundColor(activity.emptyBackgroundColor);
        } else {
            activity.detailInput.setBackgroundColor(activity.filledBackgroundColor);
        }
    }
}
