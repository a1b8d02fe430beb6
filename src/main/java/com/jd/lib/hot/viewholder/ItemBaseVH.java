/*
 * Shared binding for feed item rows. bind accepts only ItemEntity floors and passes them down the
 * chain bindItem, bindItemWithSku, bindItemDetail, where each step fills in a default value from
 * the entity. Subclasses override an earlier step and join the chain lower down to pass null or
 * their own page-view and SKU texts. The last step fills the title and author views, installs the
 * click listener and registers an exposure record.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.view.View;

import com.jd.lib.hot.item.AuthorViewHolder;
import com.jd.lib.hot.item.TitleViewHolder;
import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hot.m.entity.HotEntity;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.ExposureUtil;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;

abstract class ItemBaseVH extends BaseVH {
    public TitleViewHolder titleHolder;
    public AuthorViewHolder authorHolder;
    final Context context;

    public ItemBaseVH(final View itemView, final Context context) {
        super(itemView);
        titleHolder = new TitleViewHolder(itemView);
        authorHolder = new AuthorViewHolder(itemView);
        this.context = context;
    }

    @Override
    public void bind(final IFloorEntity entity) {
        if (entity instanceof HotEntity.ItemEntity) {
            bindItem((HotEntity.ItemEntity) entity);
        }
    }

    public void bindItem(final HotEntity.ItemEntity entity) {
        bindItemWithSku(entity, entity.skuNumStr);
    }

    public void bindItemWithSku(final HotEntity.ItemEntity entity, final String skuNum) {
        bindItemDetail(entity, entity.pageViewStr, skuNum);
    }

    public void bindItemDetail(final HotEntity.ItemEntity entity, final String pageView, final String skuNum) {
        titleHolder.bindTitle(entity.title, entity.id);
        authorHolder.bind(entity.authorPic, entity.authorName, pageView, skuNum, entity.styleTag);

        // A new listener on each bind ties clicks to the entity now bound, even when the view is
        // recycled for another item.
        itemView.setOnClickListener(new ItemClickListener(this, entity));
        ExposureUtil.getInstance().add("Discover_Hot_ArticleExpo", CustomMtaUtil.zuheWithFu("$", entity.id, entity.style, entity.subPosition, entity.appearance, HotStats.clickToken));
    }
}
