/*
 * Click handler for a feed item row: it marks the item as viewed, recolors the holder's title,
 * opens the item's jump target and reports a click event built from the same fields used for
 * exposure.
 */
package com.jd.lib.hot.viewholder;

import android.view.View;

import com.jd.lib.hot.item.ViewedItemSet;
import com.jd.lib.hot.model.HotStats;
import com.jd.lib.hot.m.entity.HotEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ItemClickListener implements View.OnClickListener {
    final ItemBaseVH holder;
    final HotEntity.ItemEntity entity;

    ItemClickListener(final ItemBaseVH holder, final HotEntity.ItemEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(final View v) {
        if (null != entity) {
            ViewedItemSet.getInstance().markViewed(entity.id);
            // Runs after markViewed, so the title is recolored while the viewed set already holds
            // this id.
            holder.titleHolder.updateTitleColor(entity.id);

            JumpUtil.execJump(holder.context, entity.jump, 4);

            JDMtaUtils.onClickWithPageId(holder.context, "Discover_Hot_Article", "HotFragment", CustomMtaUtil.zuhe(entity.id, entity.style, entity.subPosition, entity.appearance, HotStats.clickToken), String.valueOf(CusPageHold.getInstance().get2()), "Discover_Hot");
        }
    }
}
