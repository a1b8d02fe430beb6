/*
 * Opens an answer's comments when tapped: it runs the entity's own commentJump, then reports a
 * comment click with the answer id under the adapter's question id. Unlike AnswerClickListener,
 * the jump comes from the entity rather than the constructor, and no position is recorded.
 */
package com.jd.lib.wenda.question;

import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 点击评论
 */
final class CommentClickListener implements View.OnClickListener {

    private final AnswerListAdapter adapter;
    private final WenDaQuestionEntity.EntityList entity;

    CommentClickListener(AnswerListAdapter adapter, WenDaQuestionEntity.EntityList entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // 操作跳转
        JumpUtil.execJump(adapter.activity, entity.commentJump, -1);

        // 埋点
        JDMtaUtils.onClickWithPageId(adapter.activity, "DiscoverQA_Question_Comment", WenDaQuestionActivity.class.getName(), entity.id, adapter.question.id, "DiscoverQA_Question");
    }
}
