/*
 * Item decoration that puts the same fixed top offset, in pixels, above every item of the
 * RecyclerView, including the first.
 */
package com.jd.lib.meme.search2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项顶部间隔
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int topOffset;

    public ItemSpacingDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = this.topOffset;
    }
}
