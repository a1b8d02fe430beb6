/*
 * Accepts a response only if it is non-null, reports success and has data; it then copies the
 * top-level authorPageJump into the data before handing that data to the activity. Any other
 * response becomes onLoadFailed(false).
 */
package com.jd.lib.wenda.presenter.answer;

import com.jd.lib.wenda.model.entity.AnswerEntity;

final class AnswerDetailSuccessRunnable implements Runnable {
    final AnswerDetailListener listener;
    final AnswerEntity answer;

    AnswerDetailSuccessRunnable(AnswerDetailListener detailListener, AnswerEntity entity) {
        listener = detailListener;
        answer = entity;
    }

    @Override
    public final void run() {
        if (answer != null && answer.isSuccess() && answer.data != null) {
            answer.data.authorPageJump = answer.authorPageJump;
            listener.presenter.activity.onDataLoaded(answer.data);
        } else {
            listener.presenter.activity.onLoadFailed(false);
        }
    }
}
