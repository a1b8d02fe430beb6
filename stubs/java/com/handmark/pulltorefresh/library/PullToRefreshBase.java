// Stand-in for the pull-to-refresh library's base view: a LinearLayout with a SwipeRefreshLayout around the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** No pull gesture. */
        DISABLED,
        /** Pull down from the top to refresh. */
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final SwipeRefreshLayout swipeLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private View headerLayout;
    private OnRefreshListener<T> refreshListener;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showHeader(true);
                if (refreshListener != null) {
                    refreshListener.onRefresh(PullToRefreshBase.this);
                }
            }
        });
        addView(swipeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        updateUIForMode();
    }

    /** The view shown above the list while a refresh runs (instead of the default indicator). */
    public void setHeaderLayout(View header) {
        headerLayout = header;
    }

    /** Applies the mode and the header view. */
    public void updateUIForMode() {
        swipeLayout.setEnabled(mode != Mode.DISABLED);
        if (headerLayout != null && headerLayout.getParent() != this) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            addView(headerLayout, 0);
            headerLayout.setVisibility(swipeLayout.isRefreshing() ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /** Shows the refresh indicator and tells the listener, as a pull would. */
    public void setRefreshing() {
        swipeLayout.setRefreshing(true);
        showHeader(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        swipeLayout.setRefreshing(false);
        showHeader(false);
    }

    private void showHeader(boolean show) {
        if (headerLayout != null && headerLayout.getParent() == this) {
            headerLayout.setVisibility(show ? VISIBLE : GONE);
            // The custom header replaces the default spinner.
            if (show) {
                swipeLayout.setRefreshing(false);
            }
        }
    }
}
