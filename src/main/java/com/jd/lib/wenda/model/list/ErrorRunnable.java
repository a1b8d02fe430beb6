/*
 * Posted on the load task's handler after a request error; it hides the loading view and reports
 * failure to the callback with the request's offset.
 */
package com.jd.lib.wenda.model.list;

import android.view.View;

final class ErrorRunnable implements Runnable {
    final ResponseListener listener;

    ErrorRunnable(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.owner.loadingView != null) {
            listener.owner.loadingView.setVisibility(View.GONE);
        }
        if (listener.owner.callback != null) {
            listener.owner.callback.onFailure(listener.offset);
        }
    }
}
