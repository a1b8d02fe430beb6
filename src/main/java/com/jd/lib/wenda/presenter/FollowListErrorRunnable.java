/*
 * Posted by FollowListListener on a network error; tells the fragment that the load for this
 * listener's offset failed.
 */
package com.jd.lib.wenda.presenter;

final class FollowListErrorRunnable implements Runnable {
    final FollowListListener listener;

    FollowListErrorRunnable(FollowListListener followListener) {
        listener = followListener;
    }

    @Override
    public final void run() {
        listener.presenter.fragment.onFollowListFailed(listener.offset);
    }
}
