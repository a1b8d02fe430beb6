/*
 * Fallback row holder for view types the adapter does not map, showing a title beside an optional
 * rounded cover image. It overrides bind rather than bindItem, so its code runs after the whole
 * base binding. It then swaps the shared title for its own text view and adjusts the layout
 * depending on whether an image is present.
 */
package com.jd.lib.author.content.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.pageload.entity.IFloorEntity;
import com.weltetia.sdk.utils.DPIUtil;

public final class DefaultContentVH extends CommentableVH {
    private SimpleDraweeView coverImg;
    private TextView titleTv2;
    private LinearLayout textContainer;
    private JDDisplayImageOptions displayOptions = new JDDisplayImageOptions();

    public DefaultContentVH(View itemView, String pageId) {
        super(itemView, pageId);
        coverImg = find(R.id.content_sdv);
        titleTv2 = find(R.id.content_tv);
        textContainer = find(R.id.content_layout);
        displayOptions.displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(6f)));
    }

    @Override
    public void bind(IFloorEntity e) {
        // super.bind sets visibility and runs the bindItem chain first; the lines below then
        // override the shared title display.
        super.bind(e);
        ContentAuthorListEntity.Item entity = (ContentAuthorListEntity.Item) e;
        // The base title is hidden and titleTv2 shows the raw title instead, without the tab the
        // base appends.
        titleTv.setVisibility(View.GONE);
        titleTv2.setText(TextUtils.isEmpty(entity.title) ? "" : entity.title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleTv2.getLayoutParams();
        // Without an image, the title wraps its content and the container centres it both ways.
        // With an image, weight 1 and width 0 let the title fill the space beside it, centred only
        // vertically.
        if (TextUtils.isEmpty(entity.indexImage)) {
            coverImg.setVisibility(View.GONE);
            textContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            params.weight = 0f;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            textContainer.setGravity(Gravity.CENTER_VERTICAL);
            coverImg.setVisibility(View.VISIBLE);
            params.weight = 1f;
            params.width = 0;
            JDImageUtils.displayImage(entity.indexImage, coverImg, displayOptions);
        }
        // Set again so the changed weight and width take effect.
        titleTv2.setLayoutParams(params);

    }

}
