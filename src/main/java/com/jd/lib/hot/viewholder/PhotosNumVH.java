/*
 * Article row with SKU images that also shows a photo count label.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;

public final class PhotosNumVH extends ArticleBaseVH {
    private TextView photosNumText;

    public PhotosNumVH(final View itemView, final Context context) {
        super(itemView, context);
        photosNumText = (TextView) itemView.findViewById(R.id.photos_num);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        super.bindItem(entity);
        // The label shows only when there are more than three SKU images and picNumStr is not
        // empty: four images with picNumStr set show it, while three images hide it. skuImgs must
        // be non-null.
        if (entity.skuImgs.size() > 3 && !TextUtils.isEmpty(entity.picNumStr)) {
            photosNumText.setVisibility(View.VISIBLE);
            photosNumText.setText(entity.picNumStr);
        } else {
            photosNumText.setVisibility(View.GONE);
        }
    }
}
