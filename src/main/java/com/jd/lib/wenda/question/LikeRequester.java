/*
 * Entry point for liking or unliking by id. It signals onRequestStart, then passes a LikeTask to
 * LoginUserHelper with 1638. It also adds a resume listener that removes itself on the activity's
 * next resume. The task's LikeResponseListener reports the outcome through the same callback.
 */
package com.jd.lib.wenda.question;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserHelper;

/**
 * 点赞请求
 */
public final class LikeRequester {

    public interface LikeCallback {
        void onRequestStart();

        void onLikeSuccess(boolean like, String likeCount);

        void onLikeFailed(boolean cancel);

        void onRequestFinish();
    }

    /**
     * 点赞处理
     *
     * @param activity 上下文
     * @param id       点赞对象id
     * @param cancel   是否取消点赞 返回是否点赞成功回调参数正好相反
     */
    public static void requestLike(final BaseActivity activity, final String id, final boolean cancel, LikeCallback callback) {
        // onRequestStart fires at once, before the task is handed to the login helper.
        callback.onRequestStart();

        LikeTask task = new LikeTask(id, cancel, callback, activity);
        LoginUserHelper.getInstance().executeLoginRunnable(activity, task, 1638);

        // 恢复时自行移除的监听
        activity.addResumeListener(new UnregisterOnResume(activity));
    }
}
