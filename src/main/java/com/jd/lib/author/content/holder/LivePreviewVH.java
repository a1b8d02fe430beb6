/*
 * Row holder for a live preview: cover, show time text and a reminder button. The button's label,
 * colour, background and click action follow the state stored in LiveListReminderUtil.
 * updateRemindState runs on bind and again from SetReminderListener and CancelReminderListener
 * after they change the store, so the button switches between the set and cancel actions.
 */
package com.jd.lib.author.content.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.jd.lib.meme.R;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.custom.LiveListReminderUtil;

/**
 * 直播预告
 */

public final class LivePreviewVH extends BaseContentVH {
    private final SimpleDraweeView coverImg;
    private final TextView showTimeTv;
    private final TextView remindTv;

    private final int remindedColor;
    private final int remindColor;

    public LivePreviewVH(View itemView, String pageId) {
        super(itemView, pageId);
        coverImg = find(R.id.img);
        showTimeTv = find(R.id.show_time);
        remindTv = find(R.id.remind);
        // Both colours are parsed once per holder. remindedColor marks the state with a reminder
        // already set, and remindColor the state without one.
        remindedColor = Color.parseColor("#c2c2c2");
        remindColor = Color.parseColor("#27ca69");
    }

    @Override
    public void bindItem(ContentAuthorListEntity.Item entity) {
        super.bindItem(entity);

        JDImageUtils.displayImage(entity.indexImage, coverImg);
        showTimeTv.setText(entity.showTime);

        updateRemindState(entity);
    }

    /**
     * 更新提醒按钮的状态(未设置或者已设置)
     */
    final void updateRemindState(ContentAuthorListEntity.Item entity) {
        // The check is by item id against the shared store, so the button reflects the store, not
        // a field on the item.
        if (LiveListReminderUtil.getInstance().check(entity.id)) {
            //已设置提醒
            remindTv.setText("已提醒");
            remindTv.setTextColor(remindedColor);
            remindTv.setBackgroundResource(R.drawable.content_author_live_reminded);
            remindTv.setOnClickListener(new CancelReminderListener(this, entity));
        } else {
            //未设置提醒
            remindTv.setText("开播提醒");
            remindTv.setTextColor(remindColor);
            remindTv.setBackgroundResource(R.drawable.content_author_live_remind);
            remindTv.setOnClickListener(new SetReminderListener(this, entity));
        }
    }


}
