/*
 * Shared base for the article and banner holders. bind passes only ListEntity instances on to
 * bindEntity, which loads the big image and installs an ItemClickListener that calls back into
 * onItemClick. Subclasses extend bindEntity and supply onItemClick.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hotstaggered.m.entity.HotStaggeredEntity.ListEntity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.common.widget.custom.pageload.viewholder.BaseVH;

public abstract class BaseArticleVH extends BaseVH {

    /**
     * Package-private so that ItemClickListener can pass it to JumpUtil.
     */
    final BaseActivity activity;

    private final JDDisplayImageOptions imageOptions;

    private SimpleDraweeView bigImg;

    public BaseArticleVH(BaseActivity activity, View itemView) {
        super(itemView);

        this.activity = activity;
        this.bigImg = (SimpleDraweeView) find(R.id.big_img);

        imageOptions = new JDDisplayImageOptions();
        // One grey drawable serves the loading, failure and empty-URI states, so a reused cell
        // shows grey instead of old content while the new image loads.
        ColorDrawable placeholder = new ColorDrawable(Color.parseColor("#d7d7d7"));
        imageOptions.showImageOnLoading(placeholder);
        imageOptions.showImageOnFail(placeholder);
        imageOptions.showImageForEmptyUri(placeholder);
    }

    @Override
    public void bind(IFloorEntity floorEntity) {
        // Other floor entity types are ignored and leave the views as they were last bound.
        if (floorEntity instanceof ListEntity) {
            bindEntity((ListEntity) floorEntity);
        }
    }

    public void bindEntity(ListEntity entity) {
        JDImageUtils.displayImage(entity.indexImage, bigImg, imageOptions);
        // Each bind sets a new listener tied to the current entity, replacing the one from the
        // holder's previous item.
        itemView.setOnClickListener(new ItemClickListener(this, entity));
    }

    abstract void onItemClick(ListEntity entity);
}
