/*
 * Receives the result of one follow-list request and forwards it to the presenter's fragment by
 * posting a runnable. It keeps the requested offset, so the fragment knows which page succeeded or
 * failed. A finished response goes to FollowListSuccessRunnable, which still checks the payload;
 * an HTTP error goes to FollowListErrorRunnable. With a null fragment, the outcome is dropped.
 */
package com.jd.lib.wenda.presenter;

import com.jd.lib.wenda.model.entity.WenDaEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class FollowListListener implements HttpGroup.OnCommonNewListener<WenDaEntity> {
    final WenDaFollowPresenter presenter;
    /**
     * The offset sent with the request; null or empty marks the first page.
     */
    final String offset;

    FollowListListener(WenDaFollowPresenter followPresenter, String pageOffset) {
        presenter = followPresenter;
        offset = pageOffset;
    }

    @Override
    public final void onEnd(HttpResponse response, WenDaEntity wenDaEntity) {
        // wenDaEntity may be null; FollowListSuccessRunnable treats null as a failed load.
        if (presenter.fragment != null) {
            presenter.fragment.post(new FollowListSuccessRunnable(this, wenDaEntity));
        }
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public final void onError(HttpError httpError) {
        if (presenter.fragment != null) {
            presenter.fragment.post(new FollowListErrorRunnable(this));
        }
    }
}
