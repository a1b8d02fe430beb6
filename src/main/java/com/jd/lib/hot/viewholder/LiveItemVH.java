/*
 * Live stream row: loads the index image and shows the page-view text in its own pageview label
 * instead of in the author area.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;

public final class LiveItemVH extends ItemBaseVH {
    private SimpleDraweeView liveImage;
    private TextView pageViewText;

    public LiveItemVH(final View itemView, final Context context) {
        super(itemView, context);
        liveImage = (SimpleDraweeView) find(R.id.liveimg);
        pageViewText = (TextView) find(R.id.pageview);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        // Skips the inherited bindItem chain and passes null page-view and SKU texts, so the
        // author line shows neither; the count goes into pageViewText below.
        super.bindItemDetail(entity, null, null);
        JDImageUtils.displayImage(entity.indexImage, liveImage);
        if (!TextUtils.isEmpty(entity.pageViewStr)) {
            pageViewText.setVisibility(View.VISIBLE);
            pageViewText.setText(entity.pageViewStr);
        } else {
            // Hidden when empty, so a recycled row does not keep the previous item's count.
            pageViewText.setVisibility(View.GONE);
        }
    }
}
