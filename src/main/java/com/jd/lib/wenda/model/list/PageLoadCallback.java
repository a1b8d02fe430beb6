/*
 * Applies the results of EntityListLoader requests to the list screen. onLoading shows footer
 * state 1. onSuccess sets the footer from the row count and updates the owner's page loader: its
 * page, offset and rows, plus a cache of the first page. It then closes the fail view, attaches or
 * refreshes the adapter and ends the pull refresh. onFailure shows the full fail view with a retry
 * on a first page, or footer state 2 on a later page.
 */
package com.jd.lib.wenda.model.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.weltetia.common.widget.custom.CustomListFooterView;
import com.weltetia.common.widget.custom.CustomNetFailLayout;

final class PageLoadCallback implements EntityListLoader.LoadCallback {
    final EntityListLoader owner;
    final CustomListFooterView footerView;
    final CustomNetFailLayout failView;
    final EntityListLoader.ListLoadCallback adapterProvider;

    PageLoadCallback(EntityListLoader owner, CustomListFooterView footerView, CustomNetFailLayout failView, EntityListLoader.ListLoadCallback adapterProvider) {
        this.owner = owner;
        this.footerView = footerView;
        this.failView = failView;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public final void onSuccess(String requestOffset, Object entity) {
        final EntityListLoader.ListEntity result = (EntityListLoader.ListEntity) entity;

        // State 5 means rows arrived, 4 means an empty first page, and 3 means an empty later
        // page.
        if (result.list.size() > 0) {
            setFooterState((short) 5);
        } else {
            if (TextUtils.isEmpty(requestOffset)) {
                setFooterState((short) 4);
            } else {
                setFooterState((short) 3);
            }
        }

        if (owner.pageLoader != null) {
            // Only a first page, marked by an empty offset, resets paging and is saved to the
            // cache. It is saved only when caching is enabled and both a key and a writer are set.
            if (TextUtils.isEmpty(requestOffset)) {
                owner.pageLoader.page = 1;
                owner.pageLoader.items.clear();

                if (owner.pageLoader.cacheEnabled && owner.cacheKey != null && owner.cacheWriter != null) {
                    owner.cacheWriter.saveCache(owner.cacheKey, result);
                }
            }
            owner.pageLoader.page++;
            owner.pageLoader.offSet = result.offset;

            // Every returned row is appended without filtering, and offSet now points the next
            // showNextPage past this page.
            owner.pageLoader.items.addAll(result.list);
            owner.pageLoader.checkTooLess(result.list.size());

            if (failView != null) {
                failView.closeFail();
            }

            if (adapterProvider != null) {
                // The adapter is built over the accumulated rows; the first non-null one is
                // attached, and later results only call notifyDataSetChanged on the returned
                // adapter.
                RecyclerView.Adapter adapter = adapterProvider.createAdapter(owner.pageLoader.items, result);
                if (adapter != null) {
                    if (owner.refreshView.getRefreshableView().getAdapter() == null) {
                        owner.refreshView.getRefreshableView().setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        if (owner.refreshView != null) {
            owner.refreshView.onRefreshComplete();
        }
    }

    @Override
    public final void onLoading() {
        setFooterState((short) 1);
    }

    private void setFooterState(short state) {
        if (footerView != null) {
            footerView.setFooterState(state);
        }
    }

    @Override
    public final void onFailure(String requestOffset) {
        // A failed first page replaces the list with the fail view, whose retry reloads page one;
        // a failed later page keeps loaded rows and only sets footer state 2.
        if (TextUtils.isEmpty(requestOffset)) {
            if (failView != null) {
                failView.showFail(new RetryClickListener(this));
            }
        } else {
            if (footerView != null) {
                footerView.setFooterState((short) 2);
            }
        }

        if (owner.refreshView != null) {
            owner.refreshView.onRefreshComplete();
        }
    }
}
