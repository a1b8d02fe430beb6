/*
 * Opens the question of a followed-question row. On tap it calls the adapter's hide, jumps through
 * the entity's jump1 target, and records the click with the entity's id. FollowAnswerClickListener
 * does the same for the row's answer through jump2.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaFollowEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FollowQuestionClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final WenDaFollowEntity.FollowListEntity followEntity;

    FollowQuestionClickListener(FollowListAdapter adapter, WenDaFollowEntity.FollowListEntity entity) {
        this.adapter = adapter;
        followEntity = entity;
    }

    @Override
    public final void onClick(View view) {
        adapter.hide();
        JumpUtil.execJump(view.getContext(), followEntity.jump1, 4);
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Follow_Question", "WenDaMyFollowActivity", followEntity.id, "DiscoverQA_Follow");
    }
}
