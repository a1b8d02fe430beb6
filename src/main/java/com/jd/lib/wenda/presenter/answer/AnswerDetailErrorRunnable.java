/*
 * Posted on an HTTP error; reports the failure to the activity with true only when the error is
 * non-null and its JSON code is 1, so a null error passes false.
 */
package com.jd.lib.wenda.presenter.answer;

import com.weltetia.jdsdk.network.toolbox.HttpError;

final class AnswerDetailErrorRunnable implements Runnable {
    final AnswerDetailListener listener;
    final HttpError error;

    AnswerDetailErrorRunnable(AnswerDetailListener detailListener, HttpError httpError) {
        listener = detailListener;
        error = httpError;
    }

    @Override
    public final void run() {
        listener.presenter.activity.onLoadFailed((error != null && 1 == error.getJsonCode()));
    }
}
