/*
 * Comment-widget tracking callbacks for an AnswerActivity. send, reply and zan each report a click
 * event with the activity's answerId under the answer page id. When debug logging is on, each also
 * logs that answerId.
 */
package com.jd.lib.wenda.view.activity;

import com.weltetia.common.widget.custom.comment.CommentMtaListener;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CommentMtaTracker extends CommentMtaListener.MtaListener {
    final AnswerActivity activity;

    CommentMtaTracker(AnswerActivity answerActivity) {
        this.activity = answerActivity;
    }

    public final void send() {
        // The page name is the simple class name, "AnswerActivity", which is the same text
        // AnswerScrollListener passes as a literal.
        JDMtaUtils.onClickWithPageId(activity, "DiscoverQA_Answer_InputSend", AnswerActivity.class.getSimpleName(),
                "", activity.answerId, "DiscoverQA_Answer");

        if (Log.D) {
            Log.d("AnswerActivity", "DiscoverQA_Answer_InputSend page_param = "
                    + activity.answerId);
        }
    }

    public final void reply() {
        JDMtaUtils.onClickWithPageId(activity, "DiscoverQA_Answer_Reply", AnswerActivity.class.getSimpleName(),
                "", activity.answerId, "DiscoverQA_Answer");

        if (Log.D) {
            Log.d("AnswerActivity", "DiscoverQA_Answer_Reply page_param = "
                    + activity.answerId);
        }
    }

    /**
     * The string argument is not sent; only answerId goes into the event.
     */
    public final void zan(String s) {
        JDMtaUtils.onClickWithPageId(activity, "DiscoverQA_Answer_CommentLike", AnswerActivity.class.getSimpleName(),
                "", activity.answerId, "DiscoverQA_Answer");

        if (Log.D) {
            Log.d("AnswerActivity", "DiscoverQA_Answer_CommentLike page_param = "
                    + activity.answerId);
        }
    }

    public final void expand() {

    }

    public final void delete(String s) {

    }

    public final void author(String s) {

    }
}
