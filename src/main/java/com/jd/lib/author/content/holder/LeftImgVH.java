/*
 * Row holder with a left thumbnail and a summary line, added to the shared commentable row parts.
 */
package com.jd.lib.author.content.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;

public final class LeftImgVH extends CommentableVH {
    private final SimpleDraweeView leftImg;
    private final TextView summaryTv;
    public LeftImgVH(View itemView, String pageId) {
        super(itemView, pageId);
        leftImg = find(R.id.left_img);
        summaryTv = find(R.id.text);

    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);
        // An empty indexImage hides the thumbnail instead of loading it. A present one makes it
        // visible again, which a recycled row needs.
        if (TextUtils.isEmpty(entity.indexImage)) {
            leftImg.setVisibility(View.GONE);
        } else {
            leftImg.setVisibility(View.VISIBLE);
            // Loaded without the rounded display options that the big-image holders pass.
            JDImageUtils.displayImage(entity.indexImage, leftImg);
        }
        summaryTv.setText(entity.summary);
    }

}
