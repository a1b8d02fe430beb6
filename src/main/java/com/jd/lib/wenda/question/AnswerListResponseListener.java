/*
 * Turns an answer-list response into an end-of-list event, a parsed WenDaQuestionEntity or an
 * error, and posts display work through the presenter's fragment. onEnd and onError both check
 * presenter.fragment first, so nothing is posted once the presenter has detached. The offset given
 * at construction travels to ShowAnswerTask and ShowErrorTask and tells the fragment which page a
 * result belongs to.
 */
package com.jd.lib.wenda.question;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.wenda.model.entity.WenDaQuestionEntity;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复列表回调
 */
final class AnswerListResponseListener implements HttpGroup.OnAllListener {

    final AnswerListPresenter presenter;
    final String offset;

    AnswerListResponseListener(AnswerListPresenter presenter, String offset) {
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        if (presenter.fragment != null) {
            // subCode 1 means no more answers: a WENDA_QUESTION_OVER event goes out on the
            // EventBus, and no task is posted to the fragment.
            if (httpResponse.getJSONObject().optInt("subCode") == 1) {
                EventBus.getDefault().post(new BaseEvent("WENDA_QUESTION_OVER"));
            } else {
                JSONObjectProxy data = httpResponse.getJSONObject().getJSONObjectOrNull("data");
                // When data is missing, neither an answer task nor an error task is posted, so the
                // fragment gets no callback for that response.
                if (data != null) {
                    WenDaQuestionEntity entity = JDJSON.parseObject(data.toString(), WenDaQuestionEntity.class);
                    entity.code = httpResponse.getJSONObject().optString("code");
                    // This offset comes from the top level of the response, not from data, and is
                    // separate from the offset this listener holds.
                    entity.offset = httpResponse.getJSONObject().optString("offset");
                    entity.shareInfo = data.optJSONObject("shareInfo");
                    // Prefixes the avatar with imghost, e.g. imghost "h/" and avatar "a.jpg" give
                    // "h/a.jpg". If shareInfo has no avatar, the has check below leaves it
                    // unchanged.
                    if (!TextUtils.isEmpty(entity.imghost) && entity.shareInfo != null) {
                        String avatar = entity.imghost + entity.shareInfo.optString("avatar");
                        try {
                            JSONObject shareInfo = entity.shareInfo;
                            if (shareInfo.has("avatar")) {
                                shareInfo.remove("avatar");
                                shareInfo.put("avatar", avatar);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // ShowAnswerTask later chooses between showing the answers and showing the
                    // error state.
                    presenter.fragment.post(new ShowAnswerTask(this, entity));
                }
            }
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        if (presenter.fragment != null) {
            // Any HTTP failure shows the error state for this request's offset.
            presenter.fragment.post(new ShowErrorTask(this));
        }
    }

    @Override
    public final void onProgress(int max, int progress) {
    }

    @Override
    public final void onStart() {
    }
}
