/*
 * List-loader callbacks for WenDaMyFollowActivity. Building the adapter saves the response's
 * requestTime to shared preferences, where FollowListRequestParams reads it for the next request,
 * and stores the adapter on the activity. Scroll callbacks refresh the adapter's tips at a
 * throttled pace. Pull-to-refresh sends a tracking event.
 */
package com.jd.lib.wenda.view.activity;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.wenda.presenter.FollowListAdapter;
import com.jd.lib.wenda.model.entity.WenDaFollowEntity;
import com.jd.lib.wenda.model.list.EntityListLoader;
import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.util.List;

final class FollowListLoadCallback extends EntityListLoader.ListLoadCallback {
    final WenDaMyFollowActivity activity;
    final CustomListFooterView footerView;

    /**
     * Holds the time of the last scroll that came more than 100 ms after the previously recorded
     * one; it starts at 0.
     */
    private long lastScrollTime;

    FollowListLoadCallback(WenDaMyFollowActivity activity, CustomListFooterView footerView) {
        this.activity = activity;
        this.footerView = footerView;
    }

    @Override
    public final RecyclerView.Adapter createAdapter(List list, EntityListLoader.ListEntity listEntity) {
        if (listEntity instanceof WenDaFollowEntity) {
            WenDaFollowEntity entity = (WenDaFollowEntity) listEntity;
            SharedPreferencesUtil.putString("SP_WENDA_FOLLOW_LIST_LAST_UPDATE_TIME", entity.requestTime);
        }
        // The adapter is built only once; later calls return the existing adapter and do not use
        // the list passed in.
        if (activity.followAdapter == null) {
            activity.followAdapter = new FollowListAdapter(list, footerView);
        }
        return activity.followAdapter;
    }

    @Override
    public final void onScrolled() {
        long current = System.currentTimeMillis();
        // A scroll more than 100 ms after lastScrollTime only records the time, while one within
        // 100 ms updates the tips. For example, with lastScrollTime at 1000, a scroll at 1050
        // updates the tips and leaves the value at 1000, and a scroll at 1150 sets it to 1150
        // without updating.
        if (current - lastScrollTime > 100) {
            lastScrollTime = current;
        } else if (activity.followAdapter != null) {
            activity.followAdapter.updateTips();
        }
    }

    @Override
    public final void onPullRefresh() {
        JDMtaUtils.onClickWithPageId(activity.getThisActivity(), "DiscoverQA_Follow_PullRefresh",
                "WenDaMyFollowActivity", "DiscoverQA_Follow");
    }
}
