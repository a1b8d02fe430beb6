/*
 * Maps a like response onto the LikeCallback held by its LikeTask. Every path that reaches the
 * callback ends with onRequestFinish, so callers can pair it with onRequestStart. If the callback
 * is null, the result is dropped.
 */
package com.jd.lib.wenda.question;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import org.json.JSONObject;

/**
 * 点赞回复监听
 */
final class LikeResponseListener implements HttpGroup.OnCommonListener {

    private final LikeTask task;

    LikeResponseListener(LikeTask task) {
        this.task = task;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        try {
            JSONObject data = httpResponse.getJSONObject().optJSONObject("data");
            String code = httpResponse.getJSONObject().optString("code");
            // If data is missing, the exception this raises is caught below and reported as a
            // failure.
            int status = data.optInt("status");
            String likeCount = data.optString("cntStr");
            // Only code "0" counts; any other code, including a missing one read as "", fails.
            if ("0".equals(code)) {
                if (task.callback != null) {
                    // 点赞成功
                    if (status == 0 || status == 1) {
                        // Status 0 or 1 is success, and the like flag is the opposite of cancel,
                        // so a successful unlike reports false. Any other status fails.
                        task.callback.onLikeSuccess(!task.cancel, likeCount);
                    } else {
                        task.callback.onLikeFailed(task.cancel);
                    }
                    task.callback.onRequestFinish();
                }
            } else {
                if (task.callback != null) {
                    // 点赞失败
                    task.callback.onLikeFailed(task.cancel);
                    task.callback.onRequestFinish();
                }
            }
        } catch (Exception e) {
            // Parse errors and exceptions thrown by the callback both become a failure, so
            // onRequestFinish still runs.
            e.printStackTrace();
            if (task.callback != null) {
                task.callback.onLikeFailed(task.cancel);
                task.callback.onRequestFinish();
            }
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        if (task.callback != null) {
            // 点赞失败
            task.callback.onLikeFailed(task.cancel);
            task.callback.onRequestFinish();
        }
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    }
}
