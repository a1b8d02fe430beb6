/*
 * Single large image row: the base class binds title, author, click and exposure, then the
 * entity's index image is loaded into the big_img view.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;

public final class BigImageVH extends ItemBaseVH {
    private SimpleDraweeView coverImage;

    public BigImageVH(final View itemView, final Context context) {
        super(itemView, context);
        // The cast assumes the layout's big_img view is a SimpleDraweeView; any other view type
        // throws a ClassCastException when the holder is built.
        coverImage = (SimpleDraweeView) find(R.id.big_img);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        super.bindItem(entity);
        JDImageUtils.displayImage(entity.indexImage, coverImage);
    }
}
