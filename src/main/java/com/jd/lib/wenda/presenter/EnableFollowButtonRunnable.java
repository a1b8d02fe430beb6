/*
 * Posted from onRequestFinish; re-enables the row's follow button, if it exists, which
 * DisableFollowButtonRunnable turned off at request start.
 */
package com.jd.lib.wenda.presenter;

final class EnableFollowButtonRunnable implements Runnable {
    final CancelFollowCallback callback;

    EnableFollowButtonRunnable(CancelFollowCallback followCallback) {
        callback = followCallback;
    }

    @Override
    public final void run() {
        if (callback.clickListener.holder.itemHolder.followButton != null) {
            callback.clickListener.holder.itemHolder.followButton.setEnabled(true);
        }
    }
}
