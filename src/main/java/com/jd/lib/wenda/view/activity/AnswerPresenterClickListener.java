/*
 * Click handler that asks the AnswerActivity's presenter to load the answer detail again.
 */
package com.jd.lib.wenda.view.activity;

import android.view.View;


final class AnswerPresenterClickListener implements View.OnClickListener {
    final AnswerActivity activity;

    AnswerPresenterClickListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // type, entryId and questionId are read from the activity at click time, not captured when
        // the listener is built.
        activity.getPresenter()
                .loadAnswerDetail(activity.type, activity.entryId, activity.questionId);
    }
}
