/*
 * Shows one plain hint string as a full-width list row, built in code rather than inflated from a
 * layout. The text is set both when the view is created and on every bind, so a new row and a
 * recycled row both show this item's string.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 提示文案
 */

public final class HintTextItem extends ListItem<String, ViewHolder> {
    /**
     * The text is bound here too, so a reused hint row shows this item's text.
     */
    @Override
    public void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data);
    }

    /**
     * Builds a centered grey TextView 13 units tall in text size, which the platform reads as
     * scaled pixels for this one-argument setter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText(data);
        textView.setTextSize(13);
        textView.setTextColor(Color.parseColor("#999999"));
        // The height is a fixed 33dp converted to pixels.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(33)));
        textView.setGravity(Gravity.CENTER);
        return new ViewHolder(textView);
    }

    /**
     * The same constant is returned for every position, so all hint rows report a single view
     * type.
     */
    @Override
    public int getViewType(int position) {
        return 99999;
    }
}
