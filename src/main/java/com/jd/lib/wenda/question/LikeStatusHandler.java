/*
 * Applies a NewZanUtil.clickZan result to the row its LikeClickListener was built for, reading the
 * adapter, position, entity and view holder from that listener. Codes 0 and 3 flip the stored
 * state and refresh the icon and count. Code 1 forces the liked state. Codes 2 and 4 only show a
 * toast, and any other code does nothing.
 */
package com.jd.lib.wenda.question;

import android.text.TextUtils;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.widget.custom.NewZanUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 点赞状态处理
 */
final class LikeStatusHandler implements NewZanUtil.OnHandleLikeStatusListener {

    private final LikeClickListener clickHandler;

    LikeStatusHandler(LikeClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void getLikeStatus(int likeCode, String count) {
        if (likeCode == 0 || likeCode == 3) {
            // The state must be flipped first, because the icon below is chosen from the new
            // value.
            clickHandler.adapter.likeStates.set(clickHandler.position - 1, !clickHandler.adapter.likeStates.get(clickHandler.position - 1));
            // 未点赞图片、已点赞图片
            clickHandler.viewHolder.icon.setImageResource(clickHandler.adapter.likeStates.get(clickHandler.position - 1) ? R.drawable.liked : R.drawable.like);
            // An empty or null count is shown as "0".
            String likeCount = TextUtils.isEmpty(count) ? "0" : count;
            clickHandler.viewHolder.countView.setText(likeCount);
            // Only code 0 sends a success event; code 3 flips the state without one.
            if (likeCode == 0) {
                // 点赞成功上报数据
                JDMtaUtils.onClickWithPageId(clickHandler.adapter.activity, "DiscoverQA_Question_LikeSuccess", WenDaQuestionActivity.class.getName(), clickHandler.entity.id, clickHandler.adapter.question.id, "DiscoverQA_Question");
            }
        } else if (likeCode == 2) {
            ToastUtils.showToast("点赞失败");
        } else if (likeCode == 1) {
            // Code 1 forces the liked icon and the liked state, so the next tap cancels. Its count
            // is shown without the empty check.
            ToastUtils.showToast("您已经赞过了");
            clickHandler.adapter.likeStates.set(clickHandler.position - 1, true);
            clickHandler.viewHolder.icon.setImageResource(R.drawable.liked);
            clickHandler.viewHolder.countView.setText(count);
        } else if (likeCode == 4) {
            ToastUtils.showToast("取消点赞失败");
        }
    }
}
