/*
 * Sets the row's closeView to GONE on tap, so it stops taking layout space as well as stopping
 * drawing.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

/**
 * item关闭按钮点击回调
 */
final class HideViewClickListener implements View.OnClickListener {
    final FollowListAdapter.FollowViewHolder holder;

    HideViewClickListener(FollowListAdapter.FollowViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.itemHolder.closeView.setVisibility(View.GONE);
    }
}
