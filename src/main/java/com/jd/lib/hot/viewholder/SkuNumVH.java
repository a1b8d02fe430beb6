/*
 * Single image row that moves the SKU count out of the author line into its own sku_num label.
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

public final class SkuNumVH extends ItemBaseVH {
    private SimpleDraweeView image;
    private TextView skuNumText;

    public SkuNumVH(final View itemView, final Context context) {
        super(itemView, context);
        image = (SimpleDraweeView) find(R.id.img);
        skuNumText = (TextView) find(R.id.sku_num);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        // Joins the chain at bindItemWithSku with null, so the author line still gets the page
        // view but no SKU text.
        super.bindItemWithSku(entity, null);
        JDImageUtils.displayImage(entity.indexImage, image);
        if (!TextUtils.isEmpty(entity.skuNumStr)) {
            skuNumText.setVisibility(View.VISIBLE);
            skuNumText.setText(entity.skuNumStr);
        } else {
            // Hidden when the text is empty, so a recycled view does not show a stale count.
            skuNumText.setVisibility(View.GONE);
        }
    }
}
