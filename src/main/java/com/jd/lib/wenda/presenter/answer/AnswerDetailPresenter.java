/*
 * Presenter for the answer-detail screen. loadAnswerDetail sends a POST with the type, answer id
 * and question id to the portal host. It queues the request on the activity's async HTTP pool with
 * an AnswerDetailListener that routes the result back to the activity field. The lifecycle and
 * event hooks are empty, and createNullObject returns null.
 */
package com.jd.lib.wenda.presenter.answer;

import com.jd.lib.wenda.view.activity.AnswerActivity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class AnswerDetailPresenter extends BasePresenter<AnswerDetailView> {

    /**
     * Read by the listener and runnables in this package to post work and deliver results.
     */
    AnswerActivity activity;

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onAttach(IBaseUI nullUi) {

    }

    @Override
    protected void onDetach(IBaseUI nullUi) {

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }

    public AnswerDetailPresenter(AnswerActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求回答详情
     */
    public final void loadAnswerDetail(String type, String answerId, String questionId) {
        // With a null activity, nothing is sent and no callback follows.
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("jdDiscoveryAnswerDetail");
            httpSetting.putJsonParam("type", type);
            httpSetting.putJsonParam("id", answerId);
            httpSetting.putJsonParam("questionId", questionId);
            httpSetting.setPost(true);
            httpSetting.setHost(Configuration.getPortalHost());
            httpSetting.setListener(new AnswerDetailListener(this));
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

}
