/*
 * Network callback for publishing a question. onReady builds the body from the title, the detail
 * text wrapped in a one-item JSON array and a fixed subPosition. On code 0, onEnd blanks both
 * stored drafts, shows a toast and posts a delayed finish; onError picks one of two toasts.
 */
package com.jd.lib.qa.view.activity;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionSubmitListener implements HttpGroup.OnCommonListener {
    final QuestionEditorActivity activity;
    /**
     * The detail text; the constructor takes it before the title, the same order as the call in
     * QuestionEditorActivity.onClick.
     */
    final String content;
    final String title;

    QuestionSubmitListener(QuestionEditorActivity questionEditorActivity, String content, String title) {
        this.activity = questionEditorActivity;
        this.content = content;
        this.title = title;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // Example: detail "abc" makes data the string [{"content":"abc","type":1}].
        JSONArray data = new JSONArray();
        try {
            JSONObject textItem = new JSONObject();
            textItem.put("content", content);
            textItem.put("type", 1);
            data.put(textItem);
        } catch (JSONException e) {
            // If put threw, data would go out as "[]".
            e.printStackTrace();
        }

        httpSettingParams.putJsonParam("title", title);
        httpSettingParams.putJsonParam("data", data.toString());
        httpSettingParams.putJsonParam("subPosition", 51);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // optInt yields 0 for a missing code, so such a body counts as success; other codes end
        // here with no visible effect.
        if (httpResponse != null && httpResponse.getJSONObject() != null && httpResponse.getJSONObject().optInt("code") == 0) {
            SharedPreferencesUtil.putString(QuestionEditorActivity.questionDraftKey, "");
            SharedPreferencesUtil.putString(QuestionEditorActivity.detailDraftKey, "");
            ToastUtils.showToastInCenter("\u53d1\u5e03\u6210\u529f \uff0c\u5ba1\u6838\u901a\u8fc7\u540e\u5373\u53ef\u5c55\u793a~");
            // The finish is posted with a delay argument of 1000 instead of running at once.
            activity.post(new FinishQuestionRunnable(this), 1000);
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        // Code 131 gets its own toast; every other code, or an error with no response body, gets
        // the generic retry toast.
        HttpResponse response = httpError.getHttpResponse();
        if (response != null && response.getJSONObject() != null && response.getJSONObject().optInt("code") == 131) {
            ToastUtils.showToastInCenter("\u542b\u654f\u611f\u8bcd\uff0c\u8bf7\u91cd\u65b0\u7f16\u8f91");
        } else {
            ToastUtils.showToastInCenter("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u65b0\u53d1\u5e03");
        }
    }
}
