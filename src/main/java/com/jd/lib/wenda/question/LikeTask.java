/*
 * When run, sends the like or unlike request built from its fields; LikeRequester passes it to the
 * login helper to run. LikeResponseListener reads the callback and cancel back from this task to
 * report the outcome.
 */
package com.jd.lib.wenda.question;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 点赞请求任务
 */
final class LikeTask implements Runnable {

    final String id;
    final boolean cancel;
    final LikeRequester.LikeCallback callback;
    final BaseActivity activity;

    LikeTask(String id, boolean cancel, LikeRequester.LikeCallback callback, BaseActivity activity) {
        this.id = id;
        this.cancel = cancel;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryZan");
        setting.putJsonParam("id", id);
        // cancel is sent as 1 or 0, and type is always 53.
        setting.putJsonParam("cancel", cancel ? 1 : 0);
        setting.putJsonParam("type", 53);
        setting.setHost(Configuration.getPortalHost());
        // The request is limited to one attempt.
        setting.setAttempts(1);
        setting.setPost(true);
        setting.setCacheMode(2);
        setting.setListener(new LikeResponseListener(this));
        // With no activity the request is never queued, so the callback gets neither a result nor
        // onRequestFinish.
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(setting);
        }
    }
}
