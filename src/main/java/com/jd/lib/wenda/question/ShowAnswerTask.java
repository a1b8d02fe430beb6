/*
 * Runnable that delivers a parsed answer page to the fragment, or shows the error state when the
 * entity is null, not successful or has no list. Both branches pass the listener's offset, so the
 * fragment knows which page the result is for.
 */
package com.jd.lib.wenda.question;

import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;

/**
 * 展示回复信息
 */
final class ShowAnswerTask implements Runnable {

    private final AnswerListResponseListener listener;
    private final WenDaQuestionEntity entity;

    ShowAnswerTask(AnswerListResponseListener listener, WenDaQuestionEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public final void run() {
        if (entity != null && entity.isSuccess() && entity.list != null) {
            listener.presenter.fragment.showAnswers(listener.offset, entity);
        } else {
            listener.presenter.fragment.showError(listener.offset);
        }
    }
}
