/*
 * Bridges the unfollow request's callbacks back to the list row. Each callback posts a runnable to
 * the row's itemView, so the UI work runs on the main thread; if itemView is null, that callback
 * does nothing. Start and finish disable and re-enable the follow button around the request.
 * Success and failure update the adapter and show a toast.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

import com.jd.lib.wenda.question.LikeRequester;

final class CancelFollowCallback implements LikeRequester.LikeCallback {
    final CancelFollowClickListener clickListener;
    /**
     * The tapped view; the result runnables take their toast Context from it.
     */
    final View view;

    CancelFollowCallback(CancelFollowClickListener listener, View anchorView) {
        clickListener = listener;
        view = anchorView;
    }

    @Override
    public final void onLikeSuccess(boolean isFollowDirection, String toastTxt) {
        if (clickListener.holder.itemHolder.itemView != null) {
            clickListener.holder.itemHolder.itemView.post(new CancelFollowSuccessRunnable(this));
        }
    }

    @Override
    public final void onLikeFailed(boolean isFollowDirection) {
        if (clickListener.holder.itemHolder.itemView != null) {
            clickListener.holder.itemHolder.itemView.post(new CancelFollowFailRunnable(this));
        }
    }

    @Override
    public final void onRequestFinish() {
        if (clickListener.holder.itemHolder.itemView != null) {
            clickListener.holder.itemHolder.itemView.post(new EnableFollowButtonRunnable(this));
        }
    }

    @Override
    public final void onRequestStart() {
        if (clickListener.holder.itemHolder.itemView != null) {
            clickListener.holder.itemHolder.itemView.post(new DisableFollowButtonRunnable(this));
        }
    }
}
