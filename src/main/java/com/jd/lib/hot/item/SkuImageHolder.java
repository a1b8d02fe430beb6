/*
 * Loads up to three product images, and optionally corner marks over them, into a list item. The
 * constructor caches the three image views. createMarkHolder must be called with the item view
 * before bindMarks does anything, since bindMarks returns early while markHolder is null. Both
 * bind methods pair list entries with views by index and stop at three.
 */
package com.jd.lib.hot.item;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * Sku图片ViewHolder
 */
public final class SkuImageHolder {

    /**
     * 第一个商品图
     */
    private SimpleDraweeView firstSkuImage;
    /**
     * 第二个商品图
     */
    private SimpleDraweeView secondSkuImage;
    /**
     * 第三个商品图
     */
    private SimpleDraweeView thirdSkuImage;
    /**
     * 角标
     */
    private MarkHolder markHolder;

    public SkuImageHolder(View itemView) {
        firstSkuImage = (SimpleDraweeView) itemView.findViewById(R.id.img1);
        secondSkuImage = (SimpleDraweeView) itemView.findViewById(R.id.img2);
        thirdSkuImage = (SimpleDraweeView) itemView.findViewById(R.id.img3);
    }

    /**
     * 加载Sku图片
     *
     * @param item Item
     */
    public final void bindSkuImages(HotEntity.ItemEntity item) {
        // skuImgs is read without a null check, so the item must carry a non-null list.
        List<String> skuImgs = item.skuImgs;
        SimpleDraweeView[] skuImageViews = new SimpleDraweeView[]{firstSkuImage, secondSkuImage, thirdSkuImage};

        // Stops at the shorter of the list and the three views. With five URLs only indices 0 to 2
        // load. With one URL, views two and three are not touched by this call.
        for (int i = 0; i < skuImgs.size() && i < 3; i++) {
            JDImageUtils.displayImage(skuImgs.get(i), skuImageViews[i]);
        }
    }

    public final void createMarkHolder(View itemView) {
        // Until this runs, bindMarks returns without doing anything.
        markHolder = new MarkHolder(itemView);
    }

    /**
     * 绑定角标
     *
     * @param item Item
     */
    public final void bindMarks(HotEntity.ItemEntity item) {
        if (markHolder == null) {
            return;
        }

        // A null topIcons draws no marks and does not clear mark images already shown.
        if (item.topIcons != null) {
            SimpleDraweeView[] markViews = new SimpleDraweeView[]{markHolder.firstMark, markHolder.secondMark, markHolder.thirdMark};

            // Bounded by the image count, three and the icon count. With 3 images and 2 icons,
            // marks 1 and 2 load. With 1 image and 3 icons, only the first mark loads, so a mark
            // never lands on a slot without an image.
            for (int i = 0; i < item.skuImgs.size() && i < 3 && i < item.topIcons.size(); i++) {
                JDImageUtils.displayImage(item.topIcons.get(i), markViews[i]);
            }
        }
    }

    /**
     * 角标ViewHolder
     */
    private static final class MarkHolder {

        /**
         * 第一个角标
         */
        private SimpleDraweeView firstMark;
        /**
         * 第二个角标
         */
        private SimpleDraweeView secondMark;
        /**
         * 第三个角标
         */
        private SimpleDraweeView thirdMark;

        /**
         * Looks up the three mark views by id in the same item view the images came from.
         */
        public MarkHolder(View itemView) {
            firstMark = (SimpleDraweeView) itemView.findViewById(R.id.mark1);
            secondMark = (SimpleDraweeView) itemView.findViewById(R.id.mark2);
            thirdMark = (SimpleDraweeView) itemView.findViewById(R.id.mark3);
        }
    }
}
