/*
 * Shows an item title and colors it light grey if its id is in the ViewedItemSet singleton,
 * otherwise black. updateTitleColor can be called alone to recolor after marking an item viewed,
 * without resetting the text.
 */
package com.jd.lib.hot.item;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.meme.R;

/**
 * 标题ViewHolder
 */
public final class TitleViewHolder {

    /**
     * 标题
     */
    private TextView titleView;

    public TitleViewHolder(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.hot_title);
    }

    /**
     * 加载标题
     *
     * @param title 标题
     * @param id    ID
     */
    public final void bindTitle(String title, String id) {
        if (titleView != null) {
            titleView.setText(title);
            updateTitleColor(id);
        }
    }

    /**
     * 更新标题颜色
     * 如果已浏览为浅灰色,否则为黑色
     *
     * @param id ID
     */
    public final void updateTitleColor(String id) {
        if (titleView == null) return;
        // The color is chosen only when this runs, so marking an id later does not repaint the
        // title until this is called again.
        titleView.setTextColor(ViewedItemSet.getInstance().isViewed(id) ? Color.parseColor("#8f8f8f") : Color.parseColor("#000000"));
    }
}
