/*
 * Click handler for the button of a live preview row whose reminder is already stored. It cancels
 * the stored reminder, refreshes the button through outer, shows a toast and reports the click.
 */
package com.jd.lib.author.content.holder;

import android.view.View;

import com.jd.lib.author.m.entity.ContentAuthorListEntity;
import com.weltetia.common.widget.custom.CusPageHold;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.common.widget.custom.LiveListReminderUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class CancelReminderListener implements View.OnClickListener {
    final LivePreviewVH outer;
    final ContentAuthorListEntity.Item item;

    CancelReminderListener(LivePreviewVH outer, ContentAuthorListEntity.Item entity) {
        this.outer = outer;
        this.item = entity;
    }

    @Override
    public void onClick(final View v) {

        // The button is redrawn and a toast shown only when cancel reports success; on failure
        // nothing visible changes. The click is reported with the item id and 0 in either case.
        if (LiveListReminderUtil.getInstance().cancel(item.id, item.publishTime)) {
            // updateRemindState checks the store again, so after a successful cancel it switches
            // the button back to the set-reminder state with a SetReminderListener.
            outer.updateRemindState(item);
            ToastUtils.shortToast(v.getContext(), "取消提醒成功");
        }
        //mta
        JDMtaUtils.onClickWithPageId(v.getContext(), "DiscoverNewPublisher_LiveReminder", "ContentAuthorActivity",
                CustomMtaUtil.zuhe(new Object[]{item.id, 0}),
                String.valueOf(CusPageHold.getInstance().get1()), "DiscoverNewPublisher");
    }
}
