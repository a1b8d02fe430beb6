/*
 * Starts a like or unlike for an answer row. The current state is read from adapter.likeStates at
 * position - 1, so position 1 reads element 0. The result goes to LikeStatusHandler, which reads
 * this listener's fields back to update the same row's state, icon and count.
 */
package com.jd.lib.wenda.question;

import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.NewZanUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 点击点赞
 */
final class LikeClickListener implements View.OnClickListener {

    final AnswerListAdapter adapter;
    final WenDaQuestionEntity.EntityList entity;
    final int position;
    final StringBuilder builder;
    final AnswerListAdapter.ViewHolder viewHolder;

    LikeClickListener(AnswerListAdapter adapter, WenDaQuestionEntity.EntityList entity, int position, StringBuilder builder, AnswerListAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
        this.builder = builder;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The event records the state before the tap: 1 if the row was already liked.
        JDMtaUtils.onClickWithPageId(adapter.activity, "DiscoverQA_Question_Like", WenDaQuestionActivity.class.getName(), CustomMtaUtil.zuhe(entity.id, adapter.likeStates.get(position - 1) ? 1 : 0), adapter.question.id, "DiscoverQA_Question");
        // A liked row sends cancel 1 (unlike); an unliked row sends 0.
        int cancel = adapter.likeStates.get(position - 1) ? 1 : 0;
        // The builder's contents are read at click time and sent as the target.
        NewZanUtil.clickZan(adapter.activity, 51, builder.toString(), cancel, new LikeStatusHandler(this));
    }
}
