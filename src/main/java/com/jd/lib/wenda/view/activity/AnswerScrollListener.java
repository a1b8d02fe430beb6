/*
 * Scroll listener that records a single question exposure event for an AnswerActivity. On each
 * scroll it checks the activity's flags and finds the first visible list position. When that
 * position is 0, it sets the activity's questionExposureLogged flag and sends an event carrying
 * parentQuestionId and answerId. The flag lives on the activity, so it persists across scroll
 * callbacks and stops any further events.
 */
package com.jd.lib.wenda.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AnswerScrollListener extends RecyclerView.OnScrollListener {
    final AnswerActivity activity;

    AnswerScrollListener(AnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Does nothing while isPost is true or once questionExposureLogged is true.
        if (activity.isPost || activity.questionExposureLogged) { return; }

        if (recyclerView == null || recyclerView.getLayoutManager() == null
                || recyclerView.getAdapter() == null) {
            return;
        }
        // The cast requires a LinearLayoutManager; any other layout manager type would throw
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // For an empty list this returns RecyclerView.NO_POSITION (-1), which does not match 0, so
        // nothing is sent.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();

        // Sent once, the first time the list is at the top.
        if (firstPosition == 0) {
            // The flag is set before the event is sent, so every later scroll callback returns at
            // the first check.
            activity.questionExposureLogged = true;

            JDMtaUtils.onClickWithPageId(activity, "DiscoverQA_Answer_QViewExpo", "AnswerActivity",
                    activity.parentQuestionId, activity.answerId, "DiscoverQA_Answer");

            if (Log.D) {
                Log.d("AnswerActivity", "DiscoverQA_Answer_QViewExpo event_param = "
                        + activity.parentQuestionId + ", page_param = " + activity.answerId);
            }
        }
    }
}
