/*
 * When the comment list reports that its comments are shown, scrolls the activity's RecyclerView
 * so the item at commentPosition sits flush at the top, with offset 0.
 */
package com.jd.lib.wenda.view.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.weltetia.common.widget.custom.comment.CommentListView;

final class CommentsShownListener implements CommentListView.OnCommentsShownListener {
    final AnswerActivity activity;

    CommentsShownListener(AnswerActivity answerActivity) {
        this.activity = answerActivity;
    }

    public final void onCommentsShown() {
        // Skipped while the activity is finishing, so a late callback does not move a list that is
        // being torn down.
        if (activity.isFinishing()) { return; }

        ((LinearLayoutManager)activity.recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(activity.commentPosition, 0);
    }
}
