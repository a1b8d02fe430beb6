/*
 * Sends paged search requests and keeps the paging state between them. seenIds collects the ids
 * already shown so that SearchResponseListener can drop repeats. offset holds the server's
 * next-page marker and is empty before the first page.
 */
package com.jd.lib.meme.search;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashSet;

import org.json.JSONObject;

public final class SearchRequester {

    HashSet<String> seenIds = new HashSet<>();
    String offset = "";

    public final void search(BaseActivity activity,
                             Observable observable,
                             String queryString,
                             JSONObject extraParam,
                             String source) {
        // A null query sends nothing and posts no event.
        if (queryString == null) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("discSearchExecute");
        if (extraParam != null) {
            httpSetting.setJsonParams(extraParam);
        }
        httpSetting.putJsonParam("txt", queryString);
        httpSetting.putJsonParam("offset", offset);
        // setEffect(0) is only called when an offset is present, that is, for pages after the
        // first.
        if (!TextUtils.isEmpty(offset)) {
            httpSetting.setEffect(0);
        }
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setHost(Configuration.getPortalHost());
        httpSetting.setListener(new SearchResponseListener(this, observable, source, queryString, activity));
        // Without an activity, the request is built but never queued.
        if (activity != null) {
            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
