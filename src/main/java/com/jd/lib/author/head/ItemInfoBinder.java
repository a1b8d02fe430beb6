/*
 * Binds a content card with one big cover image and up to two small product images plus a product
 * count. The cover always loads with the rounded displayer; when a first product image exists the
 * cover is rounded on its left edge only, otherwise on all corners. Every path sets the visibility
 * of all small slots, shades and the count label, so a recycled view never keeps an earlier item's
 * state.
 */
package com.jd.lib.author.head;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 商品信息（1+2）
 */
public final class ItemInfoBinder {
    private final SimpleDraweeView bigImg;
    private final SimpleDraweeView smallTopImg;
    private final SimpleDraweeView smallBottomImg;
    private final View shadeSmallTop;
    private final View shadeSmallBottom;
    private final TextView productNumView;

    private final RoundingParams allRoundingParams;
    private final RoundingParams leftRoundingParams;

    /**
     * Rounded displayer used only for the cover; small images load with default options.
     */
    private final JDDisplayImageOptions displayOptions;

    public ItemInfoBinder(View itemView) {
        bigImg = itemView.findViewById(R.id.big_img);
        smallTopImg = itemView.findViewById(R.id.small_img_top);
        smallBottomImg = itemView.findViewById(R.id.small_img_bottom);
        shadeSmallTop = itemView.findViewById(R.id.shade_small_top);
        shadeSmallBottom = itemView.findViewById(R.id.shade_small_bottom);
        productNumView = itemView.findViewById(R.id.product_num);

        int radius = DPIUtil.dip2px(6);
        allRoundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        leftRoundingParams = RoundingParams.fromCornersRadii(radius, 0, 0, radius);

        displayOptions = new JDDisplayImageOptions();
        displayOptions.displayer(new JDRoundedBitmapDisplayer(radius));
    }

    public final void bindItem(ContentAuthorListEntity.Item item) {
        // Loaded on every bind whether or not product images exist.
        JDImageUtils.displayImage(item.indexImage, bigImg, displayOptions);

        // The first small slot needs a non-null, non-empty list whose first URL is non-empty.
        if (item.skuImgs != null && item.skuImgs.size() > 0 && !TextUtils.isEmpty(item.skuImgs.get(0))) {
            bigImg.getHierarchy().setRoundingParams(leftRoundingParams);
            smallTopImg.setVisibility(View.VISIBLE);
            shadeSmallTop.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(item.skuImgs.get(0), smallTopImg);

            // The second slot and the count need a non-empty second URL; ["a", ""] shows only the
            // top slot.
            if (item.skuImgs.size() > 1 && !TextUtils.isEmpty(item.skuImgs.get(1))) {
                smallBottomImg.setVisibility(View.VISIBLE);
                shadeSmallBottom.setVisibility(View.VISIBLE);
                JDImageUtils.displayImage(item.skuImgs.get(1), smallBottomImg);

                // The count text is set whatever skuNumStr holds, including empty.
                productNumView.setText(item.skuNumStr);
                productNumView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the slot's space so the layout does not shift.
                productNumView.setVisibility(View.INVISIBLE);
                smallBottomImg.setVisibility(View.INVISIBLE);
                shadeSmallBottom.setVisibility(View.INVISIBLE);
            }
        } else {
            productNumView.setVisibility(View.INVISIBLE);
            smallTopImg.setVisibility(View.INVISIBLE);
            shadeSmallTop.setVisibility(View.INVISIBLE);
            smallBottomImg.setVisibility(View.INVISIBLE);
            shadeSmallBottom.setVisibility(View.INVISIBLE);

            // With no small images the cover stands alone and gets all four corners rounded.
            bigImg.getHierarchy().setRoundingParams(allRoundingParams);
        }
    }
}
