/*
 * Runs on the row's view after a failed unfollow: it calls the adapter's hide and shows a short
 * failure toast, leaving the items unchanged.
 */
package com.jd.lib.wenda.presenter;

import android.widget.Toast;

final class CancelFollowFailRunnable implements Runnable {
    final CancelFollowCallback callback;

    CancelFollowFailRunnable(CancelFollowCallback followCallback) {
        callback = followCallback;
    }

    @Override
    public final void run() {
        callback.clickListener.holder.adapter.hide();
        Toast.makeText(callback.view.getContext(), "取消关注失败", Toast.LENGTH_SHORT).show();
    }
}
