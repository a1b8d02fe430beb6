/*
 * Decides whether a finished follow-list response counts as loaded. It must be non-null, report
 * success and carry a non-null list. Anything else is reported to the fragment as a failure for
 * the same offset.
 */
package com.jd.lib.wenda.presenter;

import com.jd.lib.wenda.model.entity.WenDaEntity;

final class FollowListSuccessRunnable implements Runnable {
    final FollowListListener listener;
    final WenDaEntity result;

    FollowListSuccessRunnable(FollowListListener followListener, WenDaEntity entity) {
        listener = followListener;
        result = entity;
    }

    @Override
    public final void run() {
        if (result != null && result.isSuccess() && result.list != null) {
            listener.presenter.fragment.onFollowListLoaded(listener.offset, result);
        } else {
            listener.presenter.fragment.onFollowListFailed(listener.offset);
        }
    }
}
