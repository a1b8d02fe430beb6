/*
 * Links a feed fragment to its paging manager: it builds the list adapter for each loaded list and
 * forwards refresh sizes to the show-id tracker.
 */
package com.jd.lib.qa.view.fragment;

import android.support.v7.widget.RecyclerView;

import com.jd.lib.qa.core.QAFeedAdapter;
import com.jd.lib.qa.core.manager.ShowIdTracker;
import com.weltetia.common.widget.custom.pageload.TIncrementPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

import java.util.List;

final class QAFeedDataBinder extends TIncrementPagingLoadingManager.IData {
    final QAFeedFragment fragment;

    QAFeedDataBinder(QAFeedFragment fragment, TIncrementPagingLoadingManager pagingManager) {
        // IData is an inner class of the paging manager, so the outer instance is supplied through
        // this qualified super call.
        pagingManager.super();
        this.fragment = fragment;
    }

    @Override
    public final RecyclerView.Adapter get(final List list, final IncrementBaseTEntity entity) {
        // The refresh listener reads the fragment's paging manager at the moment this adapter is
        // made.
        return new QAFeedAdapter(list).setRefreshListener(new QAFeedFragment.RefreshClickListener(fragment.pagingManager));
    }

    @Override
    public final void refreshSizeCallBack(final int start, final int size) {
        // Every refresh's size goes to ShowIdTracker. start is not used.
        ShowIdTracker.getInstance().onRefreshSize(size);
    }
}
