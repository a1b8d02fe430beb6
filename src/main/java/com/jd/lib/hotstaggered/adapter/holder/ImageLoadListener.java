/*
 * Shows an article's SKU image card once the image loader delivers a usable bitmap; otherwise the
 * card stays hidden, as ArticleVH left it before loading.
 */
package com.jd.lib.hotstaggered.adapter.holder;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;

final class ImageLoadListener extends JDSimpleImageLoadingListener {

    final ArticleVH articleVH;

    ImageLoadListener(ArticleVH articleVH) {
        this.articleVH = articleVH;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null or recycled bitmap cannot be drawn, so in that case the card stays hidden.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            articleVH.skuImg.setImageBitmap(loadedImage);
            articleVH.skuImgContent.setVisibility(View.VISIBLE);
        }
    }
}
