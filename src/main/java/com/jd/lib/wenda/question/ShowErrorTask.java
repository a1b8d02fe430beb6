/*
 * Runnable that shows the fragment's error state for the request's offset after an HTTP failure.
 */
package com.jd.lib.wenda.question;

/**
 * 展示错误信息
 */
final class ShowErrorTask implements Runnable {

    private final AnswerListResponseListener listener;

    ShowErrorTask(AnswerListResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.presenter.fragment.showError(listener.offset);
    }
}
