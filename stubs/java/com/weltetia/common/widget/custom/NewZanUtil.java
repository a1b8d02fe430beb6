// Stand-in for the host SDK's like helper (absent here): sends jdDiscoveryZan for the given type, id
// and cancel flag and reports the outcome code to the listener on the main thread.
package com.weltetia.common.widget.custom;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

public class NewZanUtil {

    /** Codes: 0 liked, 1 already liked, 2 like failed, 3 like cancelled, 4 cancel failed. */
    public interface OnHandleLikeStatusListener {
        void getLikeStatus(int likeCode, String count);
    }

    public static void clickZan(IMyActivity activity, int type, String id, final int cancel,
                                final OnHandleLikeStatusListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryZan");
        setting.putJsonParam("id", id);
        setting.putJsonParam("cancel", cancel);
        setting.putJsonParam("type", type);
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpResponse response) {
                JSONObject data = response.getJSONObject().optJSONObject("data");
                int status = data == null ? -1 : data.optInt("status", -1);
                String count = data == null ? "" : data.optString("cntStr");
                if (status == 0) {
                    report(cancel == 1 ? 3 : 0, count);
                } else if (status == 1 && cancel == 0) {
                    report(1, count);
                } else {
                    report(cancel == 1 ? 4 : 2, count);
                }
            }

            @Override
            public void onError(HttpError error) {
                report(cancel == 1 ? 4 : 2, "");
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            private void report(final int code, final String count) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getLikeStatus(code, count);
                    }
                });
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
