/*
 * Click listener bound to one author item on the answer screen. It holds the AnswerAdapter only to
 * read its answerId for the tracking event.
 */
package com.jd.lib.wenda.presenter.answer;

import android.view.View;

import com.jd.lib.wenda.model.entity.answeritem.AnswerAuthorItemEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 跳转到作者主页
 */
final class AnswerAuthorClickListener implements View.OnClickListener {
    final AnswerAdapter adapter;
    /**
     * Supplies both the jump target, authorPageJump, and the reported authorId.
     */
    final AnswerAuthorItemEntity authorItem;

    AnswerAuthorClickListener(AnswerAdapter answerAdapter, AnswerAuthorItemEntity entity) {
        adapter = answerAdapter;
        authorItem = entity;
    }

    @Override
    public final void onClick(View view) {
        // Opens the author page, then reports the author id together with the adapter's answer id.
        JumpUtil.execJump(view.getContext(), authorItem.authorPageJump, -1);
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Answer_Expert", "AnswerActivity", authorItem.authorId, adapter.answerId, "DiscoverQA_Answer");
    }
}
