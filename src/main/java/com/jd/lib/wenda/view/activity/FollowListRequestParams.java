/*
 * Adds to each follow-list request the requestTime that FollowListLoadCallback.createAdapter saved
 * from the previous response, so each request carries the time of the last load.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.wenda.model.list.EntityListLoader;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class FollowListRequestParams extends EntityListLoader.ListConfig.ListRequestParamsSetter {
    final WenDaMyFollowActivity activity;

    FollowListRequestParams(WenDaMyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setParams(HttpSetting settings) {
        // Falls back to an empty string until a response has been saved.
        settings.putJsonParam("requestTime", SharedPreferencesUtil.getString("SP_WENDA_FOLLOW_LIST_LAST_UPDATE_TIME", ""));
    }
}
