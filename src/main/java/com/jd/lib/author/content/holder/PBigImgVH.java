/*
 * Row holder for a big image bound into the pbig_img view with a video play icon, on top of the
 * commentable row parts. It matches BigImgVH except for its layout and image view id.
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

public final class PBigImgVH extends CommentableVH {
    private final SimpleDraweeView pbigImg;
    private final View playIcon;
    private final JDDisplayImageOptions displayOptions;

    public PBigImgVH(View itemView, String pageId) {
        super(itemView, pageId);
        pbigImg = find(R.id.pbig_img);
        playIcon = find(R.id.video_play);
        displayOptions = new JDDisplayImageOptions();
        // The 6 dp rounding is converted to pixels once per holder and reused on every bind.
        displayOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(6f)));
    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);
        JDImageUtils.displayImage(entity.indexImage, pbigImg, displayOptions);
        // Only videoFlag 1 shows the icon; every other value hides it, which also resets a
        // recycled row.
        playIcon.setVisibility(entity.videoFlag == 1 ? View.VISIBLE : View.GONE);
    }

}
