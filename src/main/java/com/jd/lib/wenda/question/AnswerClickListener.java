/*
 * Handles a tap on an answer row: it runs the stored jump from the adapter's activity, then
 * reports a click event tagged with the answer id, the adapter's type and the row position, under
 * the adapter's question id. Everything is fixed at construction, so each bound row needs its own
 * listener.
 */
package com.jd.lib.wenda.question;

import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.jd.lib.wenda.view.activity.WenDaQuestionActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.widget.custom.CustomMtaUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 点击回复
 */
final class AnswerClickListener implements View.OnClickListener {

    private final AnswerListAdapter adapter;
    private final JumpEntity jump;
    private final WenDaQuestionEntity.EntityList entity;
    private final int position;

    AnswerClickListener(AnswerListAdapter adapter, JumpEntity jump, WenDaQuestionEntity.EntityList entity, int position) {
        this.adapter = adapter;
        this.jump = jump;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // 操作跳转
        JumpUtil.execJump(adapter.activity, jump, -1);

        // 埋点
        String params = CustomMtaUtil.zuhe(entity.id, adapter.type, position);
        // adapter.question is read at click time, not at construction, so the adapter must hold
        // its question before any row is tapped.
        JDMtaUtils.onClickWithPageId(adapter.activity, "DiscoverQA_Question_Answer", WenDaQuestionActivity.class.getName(), params, adapter.question.id, "DiscoverQA_Question");
    }
}
