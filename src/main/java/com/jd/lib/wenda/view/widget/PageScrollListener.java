/*
 * Scroll listener behind LoadMoreRecyclerView's paging. Each scroll event notifies the page
 * loader, requests the next page when a downward scroll nears the end, then refreshes the
 * back-to-top button.
 */
package com.jd.lib.wenda.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltetia.common.widget.custom.CustomBasePageLoader;

final class PageScrollListener extends RecyclerView.OnScrollListener {
	final LoadMoreRecyclerView owner;
	final CustomBasePageLoader loader;

	PageScrollListener(LoadMoreRecyclerView owner, CustomBasePageLoader loader) {
		this.owner = owner;
		this.loader = loader;
	}

	@Override
	public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		loader.onScroll();
		if (recyclerView!=null&&recyclerView.getLayoutManager()!=null) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			RecyclerView.Adapter adapter = recyclerView.getAdapter();
			int itemCount = adapter.getItemCount();
			// Example: with 20 items, positions 16 to 19 count as near the end. Scrolling down
			// with position 16 visible, while lastLoadCount is not 20, requests a page and records
			// 20, so later scrolls wait until the count changes. Lists of five items or fewer
			// never request.
			if (itemCount > 5 && lastVisiblePosition >= itemCount - 4) {
				if (dy > 0 && itemCount != owner.lastLoadCount) {
					owner.lastLoadCount = itemCount;
					owner.pageLoader.showNextPage();
				}
			}
		}
		owner.updateTopButton(recyclerView);
	}
}
