/*
 * Click handler that ties one holder to one entity: it first runs the entity's jump, then lets the
 * holder log the click.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.view.View;

import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity;
import com.weltetia.common.jump.JumpUtil;

final class ItemClickListener implements View.OnClickListener {

    final BaseArticleVH holder;
    final HotStaggeredEntity.ListEntity entity;

    ItemClickListener(BaseArticleVH holder, HotStaggeredEntity.ListEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        // The jump starts before the holder's own click handling, which for articles marks the
        // item as viewed.
        JumpUtil.execJump(holder.activity, entity.jump, 4);
        holder.onItemClick(entity);
    }
}
