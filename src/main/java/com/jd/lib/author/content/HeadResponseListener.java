/*
 * Receives the network result for the head request and moves it onto the activity with post, where
 * SuccessRunnable or FailureRunnable reach the callback. Both runnables read the callback through
 * this object. SuccessRunnable also calls onError here, which turns a rejected payload into a
 * failure.
 */
package com.jd.lib.author.content;

import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class HeadResponseListener implements HttpGroup.OnCommonNewListener<ContentAuthorHeadEntity> {

    final BaseActivity activity;
    final AuthorHeadLoader.HeadCallback callback;

    HeadResponseListener(BaseActivity activity, AuthorHeadLoader.HeadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse, ContentAuthorHeadEntity entity) {
        // With no activity the result is dropped, and no callback runs.
        if (activity != null) {
            activity.post(new SuccessRunnable(this, entity));
        }
    }

    @Override
    public void onError(HttpError httpError) {
        // An HttpError value is not passed on; the callback learns only that the request failed.
        if (activity != null) {
            activity.post(new FailureRunnable(this));
        }
    }
}
