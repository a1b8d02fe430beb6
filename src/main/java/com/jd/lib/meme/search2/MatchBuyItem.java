/*
 * Binds a match-buy search result. A large cover image can be paired with up to two product
 * thumbnails. The row also shows highlighted title text, hit-count and read-count labels, and
 * anchor tags placed over the cover. Every dynamic part is reset on each bind, because the row
 * view may be recycled from another entity. setParams supplies the tracking values used by
 * exposure on bind and by MatchBuyClickListener on tap.
 */
package com.jd.lib.meme.search2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.author.v.view.AnchorTag;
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
 * 列表 match buy
 */

public final class MatchBuyItem extends ListItem<RecommendEntity, ViewHolder> {
    /**
     * Page name keys exposure and click events; source is only sent on clicks.
     */
    String pageName, source;
    /**
     * Set by setParams. It is reported in the same tracking slot in every list item of the
     * results.
     */
    int searchAlgorithm;
    /**
     * Rounds every corner of the cover image by the same 6dp radius when it is loaded.
     */
    private JDDisplayImageOptions imageOptions;
    /**
     * Radii are given as top-left, top-right, bottom-right, bottom-left. This one rounds all four
     * corners, and leftRoundedParams below rounds only the two left corners.
     */
    private RoundingParams allRoundedParams;
    private RoundingParams leftRoundedParams;

    /**
     * All three rounding settings share one radius of 6dp converted to pixels.
     */
    public MatchBuyItem() {
        int radius = DPIUtil.dip2px(6);
        imageOptions = new JDDisplayImageOptions();
        imageOptions.displayer(new JDRoundedBitmapDisplayer(radius));
        allRoundedParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        leftRoundedParams = RoundingParams.fromCornersRadii(radius, 0, 0, radius);
    }

    /**
     * Chainable. Should be called before the item is bound, since bind and click read these
     * fields.
     */
    public MatchBuyItem setParams(String pageName, String source, String keyword, int searchAlgorithm) {
        this.pageName = pageName;
        this.source = source;
        this.keyword = keyword;
        this.searchAlgorithm = searchAlgorithm;
        return this;
    }

    /**
     * Only used in click events.
     */
    String keyword;

    @Override
    public void onBindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (data != null) {
            SimpleDraweeView bigImg = viewHolder.getView(R.id.big_img);
            SimpleDraweeView smallIvTop = viewHolder.getView(R.id.small_img_top);
            SimpleDraweeView smallIvBottom = viewHolder.getView(R.id.small_img_bottom);
            View shadeSmallTop = viewHolder.getView(R.id.shade_small_top);
            View shadeSmallBottom = viewHolder.getView(R.id.shade_small_bottom);
            FrameLayout anchor_tag_content = viewHolder.getView(R.id.anchor_tag_content);
            // Exposure record. position + 1 is the 1-based adapter position, and searchAlgorithm is
            // the setParams value.
            MtaManager.getInstance().add(pageName, CustomMtaUtil.zuheWithFu("#",
                    data.id, data.subPosition, data.authorId, position + 1, data.style, searchAlgorithm, data.appearance));

            HighlightHelper.setHighlightText(viewHolder.getView(R.id.content_author_list_title), data.title, data.highlight);

            // Loaded with the rounded displayer; the corner shape is then chosen below by whether
            // thumbnails exist.
            JDImageUtils.displayImage(data.indexImage, bigImg, imageOptions);

            // Thumbnails show only if the first sku image is non-empty. The cover then keeps
            // rounded corners only on the left, leaving its right edge square. For example,
            // skuImgs {"a", ""} shows the top thumbnail and hides the bottom one.
            if (data.skuImgs != null && data.skuImgs.length > 0 && !TextUtils.isEmpty(data.skuImgs[0])) {
                bigImg.getHierarchy().setRoundingParams(leftRoundedParams);
                smallIvTop.setVisibility(View.VISIBLE);
                shadeSmallTop.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(data.skuImgs[0], smallIvTop);
                if (data.skuImgs.length > 1 && !TextUtils.isEmpty(data.skuImgs[1])) {
                    smallIvBottom.setVisibility(View.VISIBLE);
                    shadeSmallBottom.setVisibility(View.VISIBLE);
                    JDImageUtils.displayImage(data.skuImgs[1], smallIvBottom);
                } else {
                    // INVISIBLE, not GONE, so the hidden thumbnail keeps its space and the layout
                    // does not shift.
                    smallIvBottom.setVisibility(View.INVISIBLE);
                    shadeSmallBottom.setVisibility(View.INVISIBLE);
                }
            } else {
                // With no usable first sku image both thumbnails and shades are hidden, even if a
                // second image exists. The cover is rounded on all corners.
                smallIvTop.setVisibility(View.INVISIBLE);
                shadeSmallTop.setVisibility(View.INVISIBLE);
                smallIvBottom.setVisibility(View.INVISIBLE);
                shadeSmallBottom.setVisibility(View.INVISIBLE);
                bigImg.getHierarchy().setRoundingParams(allRoundedParams);
            }
            // Labels are cleared to "" rather than hidden, so a recycled row never keeps another
            // entity's text.
            if (!TextUtils.isEmpty(data.hitSkuNumStr)) {
                TextView tv = viewHolder.getView(R.id.interrelated_tv);
                tv.setText(data.hitSkuNumStr);
            } else {
                ((TextView) viewHolder.getView(R.id.interrelated_tv)).setText("");
            }
            if (!TextUtils.isEmpty(data.pageViewStr)) {
                TextView tv = viewHolder.getView(R.id.read_num_tv);
                tv.setText(data.pageViewStr);
            } else {
                ((TextView) viewHolder.getView(R.id.read_num_tv)).setText("");
            }
            HighlightHelper.setHighlightText(viewHolder.getView(R.id.content_author_list_title), data.title, data.highlight);

            // Removed first, so tags from a previous bind of this recycled row do not pile up.
            anchor_tag_content.removeAllViews();
            if (data.articlePositionSkus != null && data.articlePositionSkus.size() > 0) {
                for (int i = 0; i < data.articlePositionSkus.size(); i++) {
                    ContentAuthorListEntity.ArticlePositions articlePositionSku = data.articlePositionSkus.get(i);
                    // Only entries that pass hasValidPosition get a tag; the rest are skipped.
                    if (AnchorTag.hasValidPosition(articlePositionSku)) {
                        AnchorTag anchorTag = new AnchorTag(context);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        anchor_tag_content.addView(anchorTag, layoutParams);
                        anchorTag.setSmallTextSize();
                        // The tag is positioned relative to the cover image.
                        anchorTag.bindPosition(articlePositionSku, bigImg);
                    }
                }
            }
            // A fresh listener per bind, holding this bind's position.
            viewHolder.itemView.setOnClickListener(new MatchBuyClickListener(this, context, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Always inflates the match-buy layout, whatever viewType is passed.
        return new ViewHolder(inflater.inflate(getViewType(viewType), parent, false));
    }

    @Override
    public int getViewType(int position) {
        return R.layout.layout_search_list_match_buy;
    }
}
