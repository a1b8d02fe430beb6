/*
 * Binds an article entity into its card. The base class first shows the big image and installs the
 * click listener. This class then swaps a video marker against a tag label, loads an optional SKU
 * image whose card appears only after ImageLoadListener gets a bitmap, shows the follow info,
 * colours the title by viewed state, fills in the author and read count, and queues an exposure
 * record. A click marks the article viewed, greys the title at once and sends a click event with
 * the same fields as the exposure.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hot.item.ViewedItemSet;
import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity.ListEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.CusTextUtils;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.utils.DPIUtil;

public class ArticleVH extends BaseArticleVH {

    /**
     * 20 dp is converted to pixels once, when the class loads, and every holder uses it as the
     * author avatar size.
     */
    private static final int authorImgSize = DPIUtil.dip2px(20.0F);

    private final String expoParam;

    /**
     * This field and skuImgContent are package-private so ImageLoadListener can set the bitmap and
     * show the card.
     */
    SimpleDraweeView skuImg;

    CardView skuImgContent;

    private View followImg;

    private View followText;

    private SimpleDraweeView authorImg;

    private View videoView;

    private TextView tagText;

    private TextView titleText;

    private TextView authorNameText;

    private TextView readNumText;

    private final String pageId;

    public ArticleVH(BaseActivity activity, View itemView, String expoParam, String pageId) {
        super(activity, itemView);

        this.expoParam = expoParam;
        this.pageId = pageId;

        // The views are looked up once here and reused each time this holder is bound to another
        // item.
        this.skuImg = (SimpleDraweeView) find(R.id.sku_img);
        this.authorImg = (SimpleDraweeView) find(R.id.author_img);
        this.videoView = find(R.id.video);
        this.skuImgContent = (CardView) find(R.id.sku_img_content);
        this.followImg = find(R.id.follow_img);
        this.followText = find(R.id.follow_text);
        this.tagText = (TextView) find(R.id.tag);
        this.titleText = (TextView) find(R.id.title);
        this.authorNameText = (TextView) find(R.id.author_name);
        this.readNumText = (TextView) find(R.id.read_num);
    }

    @Override
    public final void bindEntity(ListEntity entity) {
        super.bindEntity(entity);

        // A videoFlag of 1 shows the video marker and hides the tag; any other value, such as 0 or
        // 2, does the opposite.
        videoView.setVisibility(entity.videoFlag == 1 ? View.VISIBLE : View.GONE);
        tagText.setVisibility(entity.videoFlag == 1 ? View.GONE : View.VISIBLE);

        if (entity.videoFlag != 1) {
            CusTextUtils.showOrEmptyGone(tagText, entity.labelStr);
        }

        // The card is hidden first because the holder is reused: if the new SKU image fails or is
        // absent, the previous item's card must not stay visible, and only a successful load shows
        // it again.
        skuImgContent.setVisibility(View.GONE);
        JDImageUtils.loadImage(entity.labelSkuImage, skuImg, new ImageLoadListener(this));

        followImg.setVisibility(entity.showFollowInfo == 1 ? View.VISIBLE : View.GONE);
        followText.setVisibility(entity.showFollowInfo == 1 ? View.VISIBLE : View.GONE);

        CusTextUtils.showOrEmptyGone(titleText, entity.title);
        updateTitleColor(entity);
        CusTextUtils.showAuthor(entity.authorPic, authorImg, authorImgSize);

        authorNameText.setText(entity.authorName);

        readNumText.setText(entity.pageViewStr);

        // The leading 0 marks an article record; BannerVH queues 1 under the same key, so both
        // kinds share one exposure stream.
        ExposureUtil.getInstance().add(
                "HotStaggeredFragment_Discover_Hot_ArticleExpo",
                CustomMtaUtil.zuheWithFu("$",
                        new Object[]{0, entity.id, entity.style, entity.subPosition, entity.appearance, expoParam, entity.showFollowInfo})
        );
    }

    // Viewed articles get a grey title
    private void updateTitleColor(ListEntity entity) {
        // The check reads the shared ViewedItemSet and falls back to black, so an article clicked
        // earlier turns grey again whenever it is rebound.
        titleText.setTextColor(
                ViewedItemSet.getInstance().isViewed(entity.id) ?
                        Color.parseColor("#8f8f8f") : Color.parseColor("#000000")
        );
    }

    @Override
    final void onItemClick(ListEntity entity) {
        // The item is marked before the colour update so updateTitleColor sees the new state and
        // greys the title without waiting for a rebind.
        ViewedItemSet.getInstance().markViewed(entity.id);
        updateTitleColor(entity);

        JDMtaUtils.onClickWithPageId(activity, "Discover_Hot_Article", "HotFragment", CustomMtaUtil.zuhe(new Object[]{entity.id, entity.style, entity.subPosition, entity.appearance, expoParam, entity.showFollowInfo}), pageId, "Discover_Hot");
    }
}
