/*
 * Video row: the constructor sizes the center frame once from the screen width. Each bind then
 * sets the cover image and play time, makes the cover overlay visible and stores the entity as the
 * item view's tag.
 */
package com.jd.lib.hot.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.hot.m.entity.HotEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class VideoVH extends ItemBaseVH {
    private FrameLayout centerLayout;
    private SimpleDraweeView coverBg;
    private TextView playTimeText;
    private View videoCoverView;

    public VideoVH(final View itemView, final Context context) {
        super(itemView, context);
        centerLayout = (FrameLayout) find(R.id.center);
        coverBg = (SimpleDraweeView) find(R.id.cover_bg);
        playTimeText = (TextView) find(R.id.play_time);
        videoCoverView = find(R.id.video_cover);
        // the video area keeps a 16:9 aspect ratio
        ViewGroup.LayoutParams layoutParams = centerLayout.getLayoutParams();
        layoutParams.width = DPIUtil.getWidth() - DPIUtil.dip2px(50.0F);
        // Integer math: on a screen 1080 px wide where dip2px(50) gives 150, width is 930 and
        // height is 930 * 9 / 16 = 523 after truncation.
        layoutParams.height = layoutParams.width * 9 / 16;
        centerLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void bindItem(final HotEntity.ItemEntity entity) {
        super.bindItem(entity);
        final HotEntity.VideoInfo videoInfo = entity.videoInfo;
        // Stored so the bound entity can be read back from the item view itself.
        itemView.setTag(entity);
        JDImageUtils.displayImage(entity.indexImage, coverBg);
        // Every entity bound to this holder must carry a non-null videoInfo, or this line throws.
        playTimeText.setText(videoInfo.vd);
        videoCoverView.setVisibility(View.VISIBLE);
    }
}
