/*
 * Records tracking events for the follow control on an answer's author row. It uses the row's
 * itemView for Context, the author id, and the adapter's answer id. click reports every tap,
 * stateChangedWithResult reports only a completed follow, and stateChanged does nothing.
 */
package com.jd.lib.wenda.presenter.answer;

import com.jd.lib.wenda.model.entity.answeritem.AnswerAuthorItemEntity;
import com.weltetia.common.widget.custom.CustomFollowUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AnswerAuthorFollowObservable extends CustomFollowUtil.FollowStateChangeObservable {
    final AnswerAdapter adapter;
    final AnswerAdapter.AnswerViewHolder viewHolder;
    final AnswerAuthorItemEntity authorItem;

    AnswerAuthorFollowObservable(AnswerAdapter answerAdapter, AnswerAdapter.AnswerViewHolder holder, AnswerAuthorItemEntity entity) {
        adapter = answerAdapter;
        viewHolder = holder;
        authorItem = entity;
    }

    @Override
    public void stateChanged(int isFollow, boolean isAttention) {

    }

    @Override
    public final void stateChangedWithResult(int isFollow, boolean isAttention, String text) {
        // Only isFollow 1 with isAttention false sends the success event. For example, (1, false)
        // reports, while (1, true) and (0, false) do not.
        if (1 == isFollow && !isAttention) {
            JDMtaUtils.onClickWithPageId(viewHolder.itemView.getContext(), "DiscoverQA_Answer_FollowSuccess", "AnswerActivity", authorItem.authorId, adapter.answerId, "DiscoverQA_Answer");
        }
    }

    @Override
    public final void click(int isAttention) {
        // The flag combined with the author id is inverted: isAttention 1 gives 0, and any other
        // value, such as 0, gives 1.
        JDMtaUtils.onClickWithPageId(viewHolder.itemView.getContext(), "DiscoverQA_Answer_Follow", "AnswerActivity", CustomMtaUtil.zuhe(authorItem.authorId, isAttention != 1 ? 1 : 0), adapter.answerId, "DiscoverQA_Answer");
    }

}
