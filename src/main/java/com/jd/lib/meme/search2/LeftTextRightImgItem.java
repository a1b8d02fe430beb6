/*
 * Binds one recommended search result as a row with text on the left and a rounded image on the
 * right. Title and summary are highlighted against the entity's highlight data. A read-count label
 * is shown only when a page-view text exists. Each bind records an exposure entry under the
 * setParams page name and attaches a LeftTextRightImgClickListener. That listener reads the same
 * parameters from this item when tapped.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.meme.R;
import com.jd.lib.meme.author.HighlightHelper;
import com.jd.lib.meme.model.RecommendEntity;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.listui.ListItem;
import com.weltetia.common.listui.ViewHolder;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.MtaManager;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 列表 Item
 */

public final class LeftTextRightImgItem extends ListItem<RecommendEntity, ViewHolder> {
    /**
     * Both come from setParams. pageName keys exposure and clicks, and source appears only in
     * click events.
     */
    String pageName, source;
    int searchAlgorithm;
    /**
     * Reused for every image load of this item. It rounds corners by 6dp, set in the constructor.
     */
    private final JDDisplayImageOptions imageOptions = new JDDisplayImageOptions();

    public LeftTextRightImgItem() {
        int radius = DPIUtil.dip2px(6);
        imageOptions.displayer(new JDRoundedBitmapDisplayer(radius));
    }

    /**
     * Chainable setter whose values are read later by binding and by the click listener. Calling
     * it after binding changes what later clicks report.
     */
    public LeftTextRightImgItem setParams(String pageName, String source, String keyword, int searchAlgorithm) {
        this.pageName = pageName;
        this.source = source;
        this.keyword = keyword;
        this.searchAlgorithm = searchAlgorithm;
        return this;
    }

    /**
     * Only the click listener reads this field.
     */
    String keyword;

    @Override
    public void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entity leaves the holder untouched.
        if (data != null) {
            // One exposure entry per bind. Rebinding the same row adds another entry.
            MtaManager.getInstance().add(pageName, CustomMtaUtil.zuheWithFu("#",
                    data.id, data.subPosition, data.authorId, position + 1, data.style, searchAlgorithm, data.appearance));

            HighlightHelper.setHighlightText(viewHolder.getView(R.id.title), data.title, data.highlight);
            SimpleDraweeView iv = viewHolder.getView(R.id.image);

            JDImageUtils.displayImage(data.indexImage, iv, imageOptions);
            HighlightHelper.setHighlightText(viewHolder.getView(R.id.summary), data.summary, data.highlight);
            TextView readNum = viewHolder.getView(R.id.read_num_tv);
            // An empty or null pageViewStr hides the read-count label with GONE.
            if (!TextUtils.isEmpty(data.pageViewStr)) {
                readNum.setVisibility(View.VISIBLE);
                readNum.setText(data.pageViewStr);
            } else {
                readNum.setVisibility(View.GONE);
            }

            // The listener captures this bind's position, so each rebind replaces the previous
            // one.
            viewHolder.itemView.setOnClickListener(new LeftTextRightImgClickListener(this, context, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates the layout whose id getViewType returns, whatever viewType is passed.
        return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
    }

    @Override
    public int getViewType(int position) {
        return R.layout.lefttext_rightimg_item;
    }
}
