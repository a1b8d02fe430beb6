/*
 * Click handler that calls QADataLoader.retry with the stored QAActivity.QAPageCallback.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

import com.jd.lib.qa.core.QADataLoader;

final class RetryClickListener implements View.OnClickListener{
    final QAActivity.QAPageCallback item;

    RetryClickListener(QAActivity.QAPageCallback qaPageCallback) {
        this.item = qaPageCallback;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's context must be a QAActivity; any other context throws
        // ClassCastException.
        QADataLoader.retry((QAActivity)v.getContext(), item);
    }
}
