/*
 * Builds and sends the paged answer-list request for a question and hands the response to
 * AnswerListResponseListener. That listener reads this presenter's fragment field to decide
 * whether to deliver. The fragment is the shared state: onDetach clears it, so later requests are
 * not sent and later responses are dropped. The other lifecycle and event hooks do nothing.
 */
package com.jd.lib.wenda.question;

import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.jd.lib.wenda.view.fragment.AnswerListFragment;

/**
 * 回复列表处理
 */
public final class AnswerListPresenter extends BasePresenter<QuestionUi> {

    /**
     * Read by the response listener and the display tasks; null once detached.
     */
    AnswerListFragment fragment;

    public AnswerListPresenter(AnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    @Override
    protected void onAttach(IBaseUI baseUI) {
    }

    /**
     * 获取回复列表
     *
     * @param id           问题id
     * @param offset       偏移量
     * @param showQuestion showQuestion参数
     * @param style        style参数
     */
    public final void requestAnswers(String id, String offset, int showQuestion, int style) {
        if (fragment != null) {
            HttpSetting setting = new HttpSetting();
            setting.setFunctionId("discoveryAnswerList");
            setting.putJsonParam("id", id);
            setting.putJsonParam("showQuestion", showQuestion);
            setting.putJsonParam("offset", offset);
            setting.putJsonParam("style", style);
            setting.setPost(true);
            // An empty or null offset marks the first page, which alone is sent with effect 1;
            // later pages use 0.
            setting.setEffect(TextUtils.isEmpty(offset) ? 1 : 0);
            setting.setHost(Configuration.getPortalHost());
            setting.setListener(new AnswerListResponseListener(this, offset));
            // The host activity must be a BaseActivity, or this cast throws ClassCastException.
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected void onDetach(IBaseUI baseUI) {
        // Clearing the reference lets the response listener see the detach and skip responses that
        // arrive afterwards.
        fragment = null;
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {

    }
}
