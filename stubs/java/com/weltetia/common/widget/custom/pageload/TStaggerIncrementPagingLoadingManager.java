// Stand-in for the host SDK's incremental paging list in a staggered grid: the same loading as
// TIncrementPagingLoadingManager, laid out by a StaggeredGridLayoutManager of LoadConfig's span count.
package com.weltetia.common.widget.custom.pageload;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.weltetia.common.widget.custom.pageload.entity.IncrementBaseTEntity;

public class TStaggerIncrementPagingLoadingManager<T extends IncrementBaseTEntity> extends TIncrementPagingLoadingManager<T> {

    public TStaggerIncrementPagingLoadingManager(Class<T> entityClass) {
        super(entityClass);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new StaggeredGridLayoutManager(config.spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected int lastVisiblePosition() {
        int last = -1;
        for (int position : ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(null)) {
            last = Math.max(last, position);
        }
        return last;
    }
}
