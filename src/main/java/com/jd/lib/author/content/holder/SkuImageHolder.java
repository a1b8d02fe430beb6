/*
 * Binds a feed item's row of product images, using up to three image slots that each have a shade
 * overlay, plus a product-count label and a bottom view whose top constraint depends on whether
 * any images exist. bindItem first hides every slot, then fills one slot per image up to three,
 * choosing rounding and shade shapes so only the row's outer corners are round. With no images it
 * collapses the slots and anchors the bottom view below the title. Rounding parameters and display
 * options are built once per holder and reused on every bind.
 */
package com.jd.lib.author.content.holder;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 一图：四个角圆角
 * 两图：左图左侧圆角、右图右侧圆角
 * 三图及以上：两端圆角，有商品数时显示商品数
 */
public final class SkuImageHolder extends CommentableVH {
    private final SimpleDraweeView img1 = find(R.id.img1);
    private final SimpleDraweeView img2 = find(R.id.img2);
    private final SimpleDraweeView img3 = find(R.id.img3);
    private final View shade1 = find(R.id.shade1);
    private final View shade2 = find(R.id.shade2);
    private final View shade3 = find(R.id.shade3);
    private final View bottomView = find(R.id.content_author_list_bottom);
    /**
     * Read once and mutated on every bind, then written back at the end of bindItem so the
     * constraint change takes effect.
     */
    private final ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();

    private final TextView productNumView = find(R.id.product_num);

    /**
     * All three share the same radius; the middle image of a three-image row uses none of them.
     */
    private final RoundingParams allRoundingParams;
    private final RoundingParams leftRoundingParams;
    private final RoundingParams rightRoundingParams;

    private final JDDisplayImageOptions displayOptions;

    public SkuImageHolder(View itemView, String pageId) {
        super(itemView, pageId);
        // 6dp converted to pixels, used for image rounding and for the rounded bitmap displayer.
        int radius = DPIUtil.dip2px(6);
        allRoundingParams = RoundingParams.fromCornersRadii(radius, radius, radius, radius);
        // Fresco orders corner radii top-left, top-right, bottom-right, bottom-left, so this
        // rounds only the left edge and the next line only the right edge.
        leftRoundingParams = RoundingParams.fromCornersRadii(radius, 0, 0, radius);
        rightRoundingParams = RoundingParams.fromCornersRadii(0, radius, radius, 0);

        // Used by showImage when rounding is requested, so the loaded bitmap is drawn rounded as
        // well as clipped by the hierarchy.
        displayOptions = new JDDisplayImageOptions();
        displayOptions.displayer(new JDRoundedBitmapDisplayer(radius));
    }

    @Override
    public final void bindItem(ContentAuthorListEntity.Item item) {
        super.bindItem(item);
        // A recycled holder may still show slots from an earlier item, so all are hidden first;
        // INVISIBLE keeps their space while reshown slots are filled.
        img1.setVisibility(View.INVISIBLE);
        img2.setVisibility(View.INVISIBLE);
        img3.setVisibility(View.INVISIBLE);
        shade1.setVisibility(View.INVISIBLE);
        shade2.setVisibility(View.INVISIBLE);
        shade3.setVisibility(View.INVISIBLE);
        // Shown again only in the three-or-more branch when a count string exists.
        productNumView.setVisibility(View.GONE);
        // A null or empty list falls to the else branch, which collapses the image area.
        if (item.skuImgs != null && item.skuImgs.size() > 0) {
            // UNSET drops the anchor below the title while images are shown.
            bottomLayoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            if (item.skuImgs.size() == 1) {
                showImage(shade1, item.skuImgs.get(0), img1);
                img1.getHierarchy().setRoundingParams(allRoundingParams);
                shade1.setBackgroundResource(R.drawable.search_result_all_round_bg);
            } else if (item.skuImgs.size() == 2) {
                showImage(shade1, item.skuImgs.get(0), img1);
                showImage(shade2, item.skuImgs.get(1), img2);

                img1.getHierarchy().setRoundingParams(leftRoundingParams);
                shade1.setBackgroundResource(R.drawable.search_result_lefttopleftbottom_round_bg);

                img2.getHierarchy().setRoundingParams(rightRoundingParams);
                shade2.setBackgroundResource(R.drawable.search_result_righttoprightbottom_round_bg);
            } else if (item.skuImgs.size() >= 3) {
                showImage(shade1, item.skuImgs.get(0), img1);
                // Loaded without the rounded displayer, and its hierarchy rounding is cleared
                // below, so the middle tile keeps square corners between the two rounded ends.
                showImage(shade2, item.skuImgs.get(1), img2, false);
                showImage(shade3, item.skuImgs.get(2), img3);

                img1.getHierarchy().setRoundingParams(leftRoundingParams);
                shade1.setBackgroundResource(R.drawable.search_result_lefttopleftbottom_round_bg);

                img2.getHierarchy().setRoundingParams(null);
                // A flat color instead of a shaped drawable, matching the square middle image.
                shade2.setBackgroundColor(Color.parseColor("#05000000"));

                img3.getHierarchy().setRoundingParams(rightRoundingParams);
                shade3.setBackgroundResource(R.drawable.search_result_righttoprightbottom_round_bg);

                if (!TextUtils.isEmpty(item.skuNumStr)) {
                    productNumView.setVisibility(View.VISIBLE);
                    productNumView.setText(item.skuNumStr);
                }
            }
        } else {
            // GONE rather than INVISIBLE so the empty image row takes no height.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            shade1.setVisibility(View.GONE);
            shade2.setVisibility(View.GONE);
            shade3.setVisibility(View.GONE);
            bottomLayoutParams.topToBottom = R.id.content_author_list_title;
        }
        // Runs on both paths, pushing the edited params so the bottom view is laid out against the
        // anchor chosen above.
        bottomView.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Default form that loads with the rounded displayer.
     */
    private void showImage(View shadeView, String url, ImageView imageView) {
        showImage(shadeView, url, imageView, true);
    }

    /**
     * Starts the image load, then makes both the shade and the image visible, undoing the reset
     * done at the start of bindItem.
     */
    private void showImage(View shadeView, String url, ImageView imageView, boolean withRoundParams) {
        if(withRoundParams) {
            JDImageUtils.displayImage(url, imageView, displayOptions);
        } else {
            JDImageUtils.displayImage(url, imageView);
        }
        shadeView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }
}
