/*
 * Runnable form of the adapter's hide call, for posting or scheduling.
 */
package com.jd.lib.wenda.presenter;

final class FollowCloseRunnable implements Runnable {
    final FollowListAdapter adapter;

    FollowCloseRunnable(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.hide();
    }
}
