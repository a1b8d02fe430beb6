/*
 * Reports expand-view events for the question: onToggle and onOverflow each send their own event
 * id, with empty extra params and the adapter's question id. It changes no view state itself.
 */
package com.jd.lib.wenda.question;

import com.jd.lib.wenda.view.ExpandableView;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问题展开状态变化监听
 */
final class QuestionExpandListener implements ExpandableView.ExpandableCallback {

    private final AnswerListAdapter adapter;

    QuestionExpandListener(AnswerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onToggle() {
        JDMtaUtils.onClickWithPageId(adapter.activity, "DiscoverQA_Question_Show", WenDaQuestionActivity.class.getName(), "", adapter.question.id, "DiscoverQA_Question");
    }

    @Override
    public final void onOverflow() {
        JDMtaUtils.onClickWithPageId(adapter.activity, "DiscoverQA_Question_ShowExpo", WenDaQuestionActivity.class.getName(), "", adapter.question.id, "DiscoverQA_Question");
    }
}
