/*
 * Runs on the row's view after a successful unfollow: it removes the row's entity from the
 * adapter's items, notifies the removal, sets the footer state by what remains, and shows a
 * confirmation toast.
 */
package com.jd.lib.wenda.presenter;

import android.widget.Toast;

final class CancelFollowSuccessRunnable implements Runnable {
    final CancelFollowCallback callback;

    CancelFollowSuccessRunnable(CancelFollowCallback followCallback) {
        callback = followCallback;
    }

    @Override
    public final void run() {
        callback.clickListener.holder.adapter.hide();
        // The position must be read before remove, because notifyItemRemoved needs the index the
        // entity held.
        int index = callback.clickListener.holder.adapter.items.indexOf(callback.clickListener.holder.entity);
        callback.clickListener.holder.adapter.items.remove(callback.clickListener.holder.entity);
        callback.clickListener.holder.adapter.notifyItemRemoved(index);
        // Footer state 3 when at least one item remains, 4 when the list is now empty; with no
        // footer, this step is skipped.
        if (callback.clickListener.holder.adapter.items.size() > 0) {
            if (callback.clickListener.holder.adapter.footer != null) {
                callback.clickListener.holder.adapter.footer.setFooterState((short) 3);
            }
        } else {
            if (callback.clickListener.holder.adapter.footer != null) {
                callback.clickListener.holder.adapter.footer.setFooterState((short) 4);
            }
        }
        Toast.makeText(callback.view.getContext(), "已取消关注问题", Toast.LENGTH_SHORT).show();
    }
}
