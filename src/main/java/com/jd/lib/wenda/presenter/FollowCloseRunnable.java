package com.jd.lib.wenda.presenter;

/**
 * Does the same hide as the close button, but can be posted to a queue.
 */
final class FollowCloseRunnable implements Runnable {
    final FollowListAdapter presenter;

    FollowCloseRunnable(FollowListAdapter adapter) {
        this.presenter = adapter;
    }

    @Override
    public final void run() {
        presenter.hide();
    }
}
