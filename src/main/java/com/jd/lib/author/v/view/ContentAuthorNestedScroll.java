/*
 * Nested scroll container for the author page, with a header above inner scrolling content. While
 * scrollOffset is below headerHeight, nested pre-scrolls and flings move this view first.
 * onScrollChanged keeps scrollOffset current and cross-fades the sticky view in and the header
 * out. setLinkedViews supplies both views, and headerHeight is refreshed from the header on each
 * measure.
 */
package com.jd.lib.author.v.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Consumes nested scrolls until the header has scrolled out, then lets the inner content scroll.
 * measuredHeight() reports this view's measured height.
 */
public class ContentAuthorNestedScroll extends NestedScrollView implements HeightProvider {
    private View stickyView;
    private View headerView;
    int headerHeight;
    int scrollOffset;

    public ContentAuthorNestedScroll(Context context) {
        this(context, null);
    }


    public ContentAuthorNestedScroll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentAuthorNestedScroll(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the child to at least this view's height.
        setFillViewport(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // headerHeight stays 0 until setLinkedViews provides a header, so no pre-scroll is
            // consumed before then.
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        // While the header is partly shown, all of dx and dy is consumed and the scroll is clamped
        // between 0 and headerHeight. For example, offset 250, header 300 and dy 80 jump to 300.
        if (scrollOffset < headerHeight) {
            consumed[0] = dx;
            consumed[1] = dy;
            if (scrollOffset + dy > headerHeight) {
                scrollTo(0, headerHeight);
            } else if (scrollOffset + dy <= 0) {
                scrollTo(0, 0);
            } else {
                scrollBy(0, dy);
            }
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (scrollOffset < headerHeight) {
            // This view flings itself with the vertical velocity, and super's result is still
            // returned.
            fling((int) velocityY);
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This value drives the header checks in onNestedPreScroll and onNestedPreFling.
        scrollOffset = t;
        if (stickyView != null && headerView != null) {
            // Alpha is the scroll offset divided by the header height less the sticky height. A
            // header of 400, a sticky view of 100 and t of 150 give 0.5, so both views are half
            // visible. At t 0 the sticky view is hidden.
            stickyView.setAlpha((float) t / (headerView.getHeight() - stickyView.getHeight()));
            headerView.setAlpha(1 - stickyView.getAlpha());
            stickyView.setVisibility(stickyView.getAlpha() == 0 ? INVISIBLE : VISIBLE);
        }
    }

    public final void setLinkedViews(View stickyView, View headerView) {
        this.stickyView = stickyView;
        this.headerView = headerView;
    }

    @Override
    public final int measuredHeight() {
        return getMeasuredHeight();
    }


}
