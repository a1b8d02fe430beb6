/*
 * Supplies the feed's RecyclerView adapter to the paging manager: each get call builds a
 * HotStaggeredAdapter from the fragment's activity and tab name, the loaded item list and the
 * response's clk value.
 */
package com.jd.lib.hotstaggered.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.hotstaggered.adapter.HotStaggeredAdapter;
import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.TStaggerIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

import java.util.List;

final class FeedAdapterFactory extends TIncrementPagingLoadingManager.IData {

    final HotStaggeredFragment fragment;

    FeedAdapterFactory(HotStaggeredFragment fragment, TStaggerIncrementPagingLoadingManager manager) {
        // IData is an inner class of the manager type, so the enclosing manager instance must be
        // named for the super call.
        manager.super();
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.Adapter get(List data, IncrementBaseTEntity entity) {
        // A null entity gives an empty clk; a non-null one is cast, which relies on the manager
        // being typed for HotStaggeredEntity.
        return new HotStaggeredAdapter(fragment.thisActivity, data, entity != null ? ((HotStaggeredEntity) entity).clk : "", fragment.tabName);
    }
}
