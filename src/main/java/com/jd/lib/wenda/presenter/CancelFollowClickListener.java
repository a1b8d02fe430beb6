/*
 * Handles a tap on a row's unfollow control: it records the click with the row's event id, then
 * starts the unfollow request for the row's entity with a CancelFollowCallback bound to this
 * listener and the tapped view.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

import com.jd.lib.wenda.question.LikeRequester;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CancelFollowClickListener implements View.OnClickListener {
    final FollowListAdapter.FollowViewHolder holder;

    CancelFollowClickListener(FollowListAdapter.FollowViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        JDMtaUtils.onClickWithPageId(view.getContext(), "DiscoverQA_Follow_CancelFollow", "WenDaMyFollowActivity", holder.eventId, "DiscoverQA_Follow");
        LikeRequester.requestLike((BaseActivity) view.getContext(), holder.entity.id, true, new CancelFollowCallback(this, view));
    }
}
