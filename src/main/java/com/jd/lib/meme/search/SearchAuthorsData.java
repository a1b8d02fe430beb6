/*
 * Supplies the paging manager with the author list's adapter, built over the manager's data list
 * with the keyword and source read from the activity's intent each time it is asked.
 */
package com.jd.lib.meme.search;

import android.support.v7.widget.RecyclerView;

import com.weltetia.common.widget.custom.pageload.TPagingLoadingManager;
import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

import java.util.List;

final class SearchAuthorsData extends TPagingLoadingManager.IData {

    final SearchAuthorsActivity activity;

    SearchAuthorsData(SearchAuthorsActivity activity, TPagingLoadingManager tPagingLoadingManager) {
        // IData is an inner class of the manager, so this qualified super call binds the outer
        // manager instance.
        tPagingLoadingManager.super();
        this.activity = activity;
    }

    @Override
    public final RecyclerView.Adapter get(List dataList, IncrementBaseTEntity tEntity) {
        return new SearchFloorAdapter(
                dataList,
                activity.getIntent().getStringExtra("txt"),
                activity.getIntent().getStringExtra("source"));
    }
}
