/*
 * Runs from the activity's post queue and calls the head callback's onError, doing nothing when no
 * callback was given.
 */
package com.jd.lib.author.content;

final class FailureRunnable implements Runnable {
    final HeadResponseListener listener;

    FailureRunnable(HeadResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.callback != null) {
            listener.callback.onError();
        }
    }
}
