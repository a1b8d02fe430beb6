/*
 * Click handler for the remind button of a live preview row when no reminder is stored. It asks
 * LiveListReminderUtil to store one from the item's id, title and publish time, refreshes the
 * button through outer, shows a toast and reports the click.
 */
package com.jd.lib.author.content.holder;

import android.view.View;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.LiveListReminderUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class SetReminderListener implements View.OnClickListener {
    final LivePreviewVH outer;
    final ContentAuthorListEntity.Item item;

    SetReminderListener(LivePreviewVH outer, ContentAuthorListEntity.Item item) {
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {

        // On success, updateRemindState redraws the button and attaches a CancelReminderListener.
        // On failure, the button is unchanged and only the failure toast appears. The click is
        // reported with the item id and 1 in either case.
        if (LiveListReminderUtil.getInstance().set("达人直播",
                item.id, item.title, item.publishTime)) {
            outer.updateRemindState(item);
            ToastUtils.shortToast(v.getContext(), "设置提醒成功");
        } else {
            ToastUtils.shortToast(v.getContext(), "设置提醒失败");

        }
        //mta
        JDMtaUtils.onClickWithPageId(v.getContext(), "DiscoverNewPublisher_LiveReminder", "ContentAuthorActivity",
                CustomMtaUtil.zuhe(new Object[]{item.id, 1}),
                String.valueOf(CusPageHold.getInstance().get1()), "DiscoverNewPublisher");
    }
}
