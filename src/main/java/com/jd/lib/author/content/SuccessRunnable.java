/*
 * Decides whether a received head entity counts as success and delivers its data to the callback.
 */
package com.jd.lib.author.content;

import android.text.TextUtils;

import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;

final class SuccessRunnable implements Runnable {
    final HeadResponseListener listener;
    final ContentAuthorHeadEntity entity;

    SuccessRunnable(HeadResponseListener listener, ContentAuthorHeadEntity entity) {
        this.listener = listener;
        this.entity = entity;
    }

    @Override
    public void run() {
        if (listener.callback != null) {
            // Success needs all three: a non-null entity, code equal to "0" and non-null data. For
            // example, code "1" with data present still fails.
            if (entity != null && TextUtils.equals("0", entity.code) && entity.data != null) {
                listener.callback.onSuccess(entity.data);
            } else {
                // Routed through the listener, so the failure is posted again and reaches onError
                // through FailureRunnable.
                listener.onError(null);
            }
        }
    }

}
