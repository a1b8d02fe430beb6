/*
 * Opens the answer shown in a followed-question row. On tap it calls the adapter's hide, jumps
 * through the entity's jump2 target, and records the click with the answer's id.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaFollowEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 问答 跳转到答案
 */
final class FollowAnswerClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final WenDaFollowEntity.FollowListEntity followEntity;
    /**
     * The answer only supplies the id reported in the click event; the jump target comes from the
     * followed entity.
     */
    final WenDaFollowEntity.FollowListEntity.Answers answers;

    FollowAnswerClickListener(FollowListAdapter adapter, WenDaFollowEntity.FollowListEntity entity, WenDaFollowEntity.FollowListEntity.Answers answer) {
        this.adapter = adapter;
        followEntity = entity;
        answers = answer;
    }

    @Override
    public final void onClick(View view) {
        adapter.hide();
        JumpUtil.execJump(view.getContext(), followEntity.jump2, 4);
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Follow_Answer", "WenDaMyFollowActivity", answers.id, "DiscoverQA_Follow");
    }
}
