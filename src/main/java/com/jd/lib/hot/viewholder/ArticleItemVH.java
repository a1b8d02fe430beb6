/*
 * Article row that also owns mark views: the constructor creates them once on the SKU image
 * holder, and each bind runs the base article binding before filling the marks.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.hot.m.entity.HotEntity;

public final class ArticleItemVH extends ArticleBaseVH {
    public ArticleItemVH(final View itemView, final Context context) {
        super(itemView, context);
        skuImageHolder.createMarkHolder(itemView);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        super.bindItem(entity);
        skuImageHolder.bindMarks(entity);
    }
}
