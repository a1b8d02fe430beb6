/*
 * Posted when the unfollow request starts; disables the row's follow button, if it exists, so it
 * cannot be tapped again until EnableFollowButtonRunnable runs.
 */
package com.jd.lib.wenda.presenter;

final class DisableFollowButtonRunnable implements Runnable {
    final CancelFollowCallback callback;

    DisableFollowButtonRunnable(CancelFollowCallback followCallback) {
        callback = followCallback;
    }

    @Override
    public final void run() {
        if (callback.clickListener.holder.itemHolder.followButton != null) {
            callback.clickListener.holder.itemHolder.followButton.setEnabled(false);
        }
    }
}
