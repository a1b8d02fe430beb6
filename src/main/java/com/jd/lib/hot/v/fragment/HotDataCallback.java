/*
 * Supplies the paging manager with the feed adapter and reports visible-range refresh statistics.
 * Each adapter build copies the response's click token into HotStats. It also wires item clicks to
 * a manual refresh on the fragment's manager.
 */
package com.jd.lib.hot.v.fragment;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.hot.store.FloorAdapter;
import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hot.m.entity.HotEntity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.List;

final class HotDataCallback extends TIncrementPagingLoadingManager.IData {
    final HotFragment fragment;

    HotDataCallback(HotFragment fragment, TIncrementPagingLoadingManager manager) {
        // IData is an inner class of the manager, so each instance has to be bound to this
        // specific manager instance.
        manager.super();
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.Adapter get(List floors, IncrementBaseTEntity fullEntity) {
        // The cast assumes the manager was built for HotEntity; each adapter build overwrites the
        // token.
        HotStats.clickToken = ((HotEntity) fullEntity).clk;
        return new FloorAdapter(floors).setClickListener(new HotFragment.ClickRefreshListener(fragment.pageManager));
    }

    @Override
    public final void refreshSizeCallBack(int firstVisibleItem, int visibleItemCount) {
        JDMtaUtils.onClickWithPageId(fragment.thisActivity, "Discover_Hot_Refresh", "HotFragment", CustomMtaUtil.zuhe(new Object[]{firstVisibleItem, visibleItemCount}), "Discover_Hot");
    }
}
