/*
 * Click handler that closes its AnswerActivity by calling finish directly, without going through
 * onBackPressed.
 */
package com.jd.lib.wenda.view.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final AnswerActivity activity;

    FinishClickListener(AnswerActivity answerActivity) {
        this.activity = answerActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
