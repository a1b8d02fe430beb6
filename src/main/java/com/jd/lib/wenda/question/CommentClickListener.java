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

    private final AnswerHolder holder;
    private final WenDaQuestionEntity.EntityList entity;

    CommentClickListener(AnswerHolder holder, WenDaQuestionEntity.EntityList entity) {
        this.holder = holder;
        this.entity = entity;
    }

    /**
     * The jump runs before tracking. The answer id is the event parameter and the question id is
     * the page parameter.
     */
    @Override
    public final void onClick(View v) {
        // 操作跳转
        JumpUtil.execJump(holder.activity, entity.commentJump, -1);

        // 埋点
        JDMtaUtils.onClickWithPageId(holder.activity, "DiscoverQA_Question_Comment", WenDaQuestionActivity.class.getName(), entity.id, holder.question.id, "DiscoverQA_Question");
    }
}
