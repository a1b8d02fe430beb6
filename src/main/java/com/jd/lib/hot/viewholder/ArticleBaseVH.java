/*
 * Adds a SkuImageHolder built from the item view to the shared article binding, so every subclass
 * binds title, author and click handling first and then the SKU images.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.hot.item.SkuImageHolder;
import com.jd.lib.hot.m.entity.HotEntity;

abstract class ArticleBaseVH extends ItemBaseVH {
    public final SkuImageHolder skuImageHolder;

    public ArticleBaseVH(final View itemView, final Context context) {
        super(itemView, context);
        skuImageHolder = new SkuImageHolder(itemView);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        super.bindItem(entity);
        skuImageHolder.bindSkuImages(entity);
    }
}
