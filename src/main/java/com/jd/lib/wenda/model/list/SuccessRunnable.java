/*
 * Runs on the load task's handler with the parsed response. It hides the loading view, then calls
 * onSuccess only when the result exists, reports success and has a list. Any other result goes to
 * onFailure with the same offset, so a bad response looks like a network error.
 */
package com.jd.lib.wenda.model.list;

import android.view.View;

final class SuccessRunnable implements Runnable {
    final ResponseListener listener;
    final EntityListLoader.ListEntity result;

    SuccessRunnable(ResponseListener listener, EntityListLoader.ListEntity result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        if (listener.owner.loadingView != null) {
            listener.owner.loadingView.setVisibility(View.GONE);
        }
        if (listener.owner.callback != null) {
            if (result != null && result.isSuccess() && result.list != null) {
                listener.owner.callback.onSuccess(listener.offset, result);
            } else {
                listener.owner.callback.onFailure(listener.offset);
            }
        }
    }
}
