/*
 * Presenter for the followed-questions list. loadFollowList queues a POST to the portal host on
 * the activity's async HTTP pool. Its FollowListListener carries the page offset and routes the
 * outcome back to the fragment field. The lifecycle and event hooks are empty, and
 * createNullObject returns null.
 */
package com.jd.lib.wenda.presenter;

import android.text.TextUtils;

import com.jd.lib.wenda.view.fragment.WenDaFragment;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public final class WenDaFollowPresenter extends BasePresenter<FollowUi> {

    WenDaFragment fragment;
    private final BaseActivity activity;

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

    public WenDaFollowPresenter(WenDaFragment f) {
        this.fragment = f;
        // The activity is read from the fragment once, at construction; if the fragment is not
        // attached yet, getActivity gives null and loadFollowList then sends nothing.
        this.activity = (BaseActivity) fragment.getActivity();
    }

    /**
     * 获取我的关注
     * @param page 为空时代表第一页
     */
    public final void loadFollowList(String page) {
        if (fragment != null && activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("discoveryQuestionList");
            httpSetting.putJsonParam("offset", page);
            // Only a first-page request, with a null or empty page, adds requestTime, read from
            // shared preferences with an empty-string default.
            if (TextUtils.isEmpty(page)) {
                httpSetting.putJsonParam("requestTime", SharedPreferencesUtil.getString("SP_WENDA_FOLLOW_LAST_UPDATE_TIME", ""));
            }
            // Effect is 1 for the first page and 0 for any later page.
            httpSetting.setEffect(TextUtils.isEmpty(page) ? 1 : 0);
            httpSetting.setPost(true);
            httpSetting.setHost(Configuration.getPortalHost());
            httpSetting.setListener(new FollowListListener(this, page));
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

}
