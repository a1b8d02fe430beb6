/*
 * Network callback for publishing an answer to a question. onReady fills the request body with the
 * question id, the answer text wrapped in a one-item JSON array and a fixed subPosition. onEnd
 * treats a response code of 0 as success: it clears the draft, shows a toast and posts a delayed
 * finish. onError picks a toast, or the overwrite dialog, by the error code, and every screen
 * effect goes through the AnswerEditorActivity it was built with.
 */
package com.jd.lib.qa.view.activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AnswerSubmitListener implements HttpGroup.OnCommonListener {
    final AnswerEditorActivity activity;
    final String content;
    /**
     * Always 1, because the constructor takes no type argument.
     */
    final int type;
    final String questionId;
    final HttpSetting setting;
    /**
     * onReady writes this through setting, while the other body parameters go through the params
     * object that onReady receives.
     */
    final boolean overrides;

    AnswerSubmitListener(AnswerEditorActivity answerEditorActivity, String content, String questionId, HttpSetting httpSetting, boolean overrides) {
        this.activity = answerEditorActivity;
        this.content = content;
        this.type = 1;
        this.questionId = questionId;
        this.setting = httpSetting;
        this.overrides = overrides;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // Example: content "hi" makes data the string [{"content":"hi","type":1}], sent as text
        // rather than as a nested array.
        JSONArray data = new JSONArray();
        try {
            JSONObject textItem = new JSONObject();
            textItem.put("content", content);
            textItem.put("type", type);
            data.put(textItem);
        } catch (JSONException e) {
            // If put threw, the array would stay empty and data would go out as "[]".
            e.printStackTrace();
        }

        httpSettingParams.putJsonParam("id", questionId);
        setting.putJsonParam("overrides", overrides);
        httpSettingParams.putJsonParam("data", data.toString());
        httpSettingParams.putJsonParam("subPosition", 53);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // optInt gives 0 when "code" is missing or not a number, so a body without a code also
        // counts as success; any other code ends here with no visible effect.
        if (httpResponse != null && httpResponse.getJSONObject() != null && httpResponse.getJSONObject().optInt("code") == 0) {
            AnswerEditorActivity.clearDraft();
            ToastUtils.showToastInCenter("\u53d1\u5e03\u6210\u529f \uff0c\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u5c55\u793a~");
            // Finishing is posted with a delay argument of 1000 rather than done at once;
            // FinishAnswerRunnable then finishes this listener's activity.
            activity.post(new FinishAnswerRunnable(this), 1000);
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // 131 and 136 each get their own toast, 137 goes to showOverwriteDialog with no toast
        // from here, and every other code, or an error with no response body, gets the generic
        // failure toast.
        HttpResponse response = httpError.getHttpResponse();
        // The same optInt default sends a body that has no numeric code to the generic toast.
        int code = response != null && response.getJSONObject() != null ? response.getJSONObject().optInt("code") : 0;
        if (code == 131) {
            ToastUtils.showToastInCenter("\u542b\u654f\u611f\u8bcd\uff0c\u8bf7\u91cd\u65b0\u7f16\u8f91");
        } else if (code == 136) {
            ToastUtils.showToastInCenter("\u53d1\u5e03\u5931\u8d25\uff0c\u95ee\u9898\u5df2\u4e0d\u5b58\u5728");
        } else if (code == 137) {
            // showOverwriteDialog is posted to the activity instead of being called directly from
            // this callback.
            activity.post(() -> AnswerEditorActivity.showOverwriteDialog(activity));
        } else {
            ToastUtils.showToastInCenter("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u53d1\u5e03");
        }
    }
}
