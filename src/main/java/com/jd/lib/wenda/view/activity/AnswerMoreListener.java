/*
 * Sends a click-tracking event through JDMtaUtils just before a NavigatorPopup opens, tagged with
 * the owning AnswerActivity's answerId.
 */
package com.jd.lib.wenda.view.activity;

import com.jd.lib.wenda.view.widget.NavigatorPopup;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AnswerMoreListener implements NavigatorPopup.PreShowListener {
    final AnswerActivity activity;

    AnswerMoreListener(AnswerActivity answerActivity) {
        this.activity = answerActivity;
    }

    @Override
    public final void onBeforeShow() {
        // answerId is read when the popup is about to show, so each opening reports the activity's
        // current value.
        JDMtaUtils.onClickWithPageId(activity, "DiscoverQA_Answer_More", "AnswerActivity",
                "", activity.answerId, "DiscoverQA_Answer");
    }
}
