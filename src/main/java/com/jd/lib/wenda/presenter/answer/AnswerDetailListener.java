/*
 * Receives the answer-detail response and posts its handling onto the presenter's activity. A
 * finished response goes to AnswerDetailSuccessRunnable, and an HTTP error goes to
 * AnswerDetailErrorRunnable. If the activity field is null, nothing is posted and the outcome is
 * dropped. onReady does nothing.
 */
package com.jd.lib.wenda.presenter.answer;

import com.jd.lib.wenda.model.entity.AnswerEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class AnswerDetailListener implements HttpGroup.OnCommonNewListener<AnswerEntity> {
    final AnswerDetailPresenter presenter;

    AnswerDetailListener(AnswerDetailPresenter answerPresenter) {
        presenter = answerPresenter;
    }

    @Override
    public final void onEnd(HttpResponse response, AnswerEntity answer) {
        // answer may be null; AnswerDetailSuccessRunnable treats that as a failed load.
        if (presenter.activity != null) {
            presenter.activity.post(new AnswerDetailSuccessRunnable(this, answer));
        }
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public final void onError(HttpError httpError) {
        if (presenter.activity != null) {
            presenter.activity.post(new AnswerDetailErrorRunnable(this, httpError));
        }
    }
}
