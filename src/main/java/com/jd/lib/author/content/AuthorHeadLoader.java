/*
 * Requests an author's page head data over HTTP and reports the outcome through HeadCallback.
 * loadHead builds a POST request and adds it to the activity's async pool. HeadResponseListener
 * then posts SuccessRunnable or FailureRunnable back through the same activity, and these call
 * onSuccess or onError.
 */
package com.jd.lib.author.content;

import com.jd.lib.author.m.entity.ContentAuthorHeadEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class AuthorHeadLoader {
    /**
     * load header data
     */
    public static void loadHead(BaseActivity activity, String authorId, String channel, HeadCallback callback) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("jdDiscoveryAuthorPageHead");
        httpSetting.putJsonParam("authorId", authorId);
        httpSetting.putJsonParam("channel", channel);
        httpSetting.setEffect(1);
        httpSetting.setPost(true);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new HeadResponseListener(activity, callback));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Receives data only when the response entity has code "0" and non-null data; every other
     * outcome arrives as onError.
     */
    public interface HeadCallback {
        void onSuccess(ContentAuthorHeadEntity.Data data);

        void onError();
    }
}
