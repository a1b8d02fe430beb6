/*
 * A pull-to-refresh RecyclerView with pulling turned off, used as a paged vertical list. The
 * constructor installs a linear layout manager, an item decoration and a PageScrollListener that
 * asks the page loader for the next page near the end of the list. lastLoadCount is shared with
 * that listener so one item count triggers only one request. updateTopButton shows or hides a
 * back-to-top view by scroll position.
 */
package com.jd.lib.wenda.view.widget;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.widget.custom.CustomBasePageLoader;
import com.weltetia.common.widget.custom.CustomTopButton;

public final class LoadMoreRecyclerView extends
		PullToRefreshRecyclerView {
		private CustomTopButton.ITopButtonListener topButtonListener;
	private View topButton;
	/**
	 * Item count at the last next-page request. It is package-private so PageScrollListener can
	 * read and set it.
	 */
	int lastLoadCount = 0;
	CustomBasePageLoader pageLoader;
	private BaseActivity activity;

	public LoadMoreRecyclerView(BaseActivity activity, CustomBasePageLoader pageLoader) {
		super(activity);
		this.activity = activity;
		this.pageLoader = pageLoader;
		this.topButton = null;
		this.getRefreshableView()
				.setLayoutManager(new LinearLayoutManager(activity));
		this.getRefreshableView()
				.addItemDecoration(new SpacingDecoration());
		setMode(PullToRefreshBase.Mode.DISABLED);
		this.getRefreshableView().addOnScrollListener(new PageScrollListener(this,pageLoader));
	}

	/**
	 * Call this when the list restarts, so a new list that reaches the same item count can request
	 * a page again.
	 */
	public final void resetLoadCount(){
		lastLoadCount = 0;
	}

	public final void updateTopButton(RecyclerView rv) {
		if (rv != null && rv.getLayoutManager() != null) {
			if (topButton != null) {
				LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
				int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				// The button shows once the last visible position is 4 or more, meaning the fifth
				// item is in view. While it stays visible, onShow fires on every call, which means
				// on each scroll event.
				topButton.setVisibility(lastVisiblePosition >= 4 ? View.VISIBLE : View.GONE);
				if (topButtonListener != null && topButton.getVisibility() == View.VISIBLE) {
					topButtonListener.onShow();
				}
			}
		}
	}

	private final class SpacingDecoration extends
			RecyclerView.ItemDecoration {
		private int offset = 0;

		@Override
		public final void getItemOffsets(Rect outRect, View view,
											 RecyclerView parent,
											 RecyclerView.State state) {
			outRect.top = offset;
		}
	}
}
