/*
 * Opens the question an answer belongs to and records the click. The jump target and question id
 * come from the question item, and the answer id comes from the adapter.
 */
package com.jd.lib.wenda.presenter.answer;

import android.view.View;

import com.jd.lib.wenda.model.entity.answeritem.AnswerQItemEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 跳转到对应的问题
 */
final class AnswerQuestionClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    /**
     * Supplies both the jump target and the reported questionId.
     */
    final AnswerQItemEntity questionItem;

    AnswerQuestionClickListener(AnswerAdapter answerAdapter, AnswerQItemEntity entity) {
        adapter = answerAdapter;
        questionItem = entity;
    }

    @Override
    public final void onClick(View view) {
        JumpUtil.execJump(view.getContext(), questionItem.jump, -1);
        // Reports the question id, with the adapter's answer id as the page parameter.
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Answer_QView", "AnswerActivity", questionItem.questionId, adapter.answerId, "DiscoverQA_Answer");
        // When Log.D is set, the same two values also go to the debug log under the AnswerAdapter
        // tag.
        if (Log.D) {
            Log.d("AnswerAdapter", "DiscoverQA_Answer_QView event_param = " + questionItem.questionId + ", page_param =" + adapter.answerId);
        }
    }
}
