/*
 * Row holder for a large rounded cover image with a video play icon, on top of the shared time,
 * title, view count and comment parts from CommentableVH.
 */
package com.jd.lib.author.content.holder;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.sdk.utils.DPIUtil;

public final class BigImgVH extends CommentableVH {
    private final SimpleDraweeView bigImg;
    private final View playIcon;
    private final JDDisplayImageOptions displayOptions;
    public BigImgVH(View itemView, String pageId) {
        super(itemView, pageId);
        bigImg = find(R.id.hbig_img);
        playIcon = find(R.id.video_play);
        displayOptions = new JDDisplayImageOptions();
        // The 6 dp corner radius is converted to pixels once per holder and reused on every bind.
        displayOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(6f)));
    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);
        JDImageUtils.displayImage(entity.indexImage, bigImg, displayOptions);
        // Only videoFlag 1 shows the icon. A value of 0 or any other value hides it, which also
        // resets a recycled row.
        playIcon.setVisibility(entity.videoFlag == 1 ? View.VISIBLE : View.GONE);
    }

}
