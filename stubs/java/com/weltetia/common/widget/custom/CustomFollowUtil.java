// Stand-in for the host SDK's follow helper (absent here): sends a follow button's follow or unfollow
// request (jdDiscoveryFollow: authorId, follow 1/0) and reports the state the server returns, on the
// UI thread, to the button and its observable.
package com.weltetia.common.widget.custom;

import android.os.Handler;
import android.os.Looper;

import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class CustomFollowUtil {

    private FollowStateChangeObservable observable;

    public void setOnFollowStateChangeObservable(FollowStateChangeObservable observable) {
        this.observable = observable;
    }

    /** What a follow button does, on the UI thread, with the state the server returned. */
    interface FollowResult {
        void shown(int hasfollowed);
    }

    /** Asks the server for the state opposite to hasfollowed. */
    void toggle(String authorId, int hasfollowed, FollowResult result) {
        if (observable != null) {
            observable.click(hasfollowed);
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryFollow");
        setting.putJsonParam("authorId", authorId);
        setting.putJsonParam("follow", hasfollowed == 1 ? 0 : 1);
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setListener(new FollowRequestListener(result, hasfollowed));
        new HttpGroup().add(setting);
    }

    private final class FollowRequestListener implements HttpGroup.OnEndListener, HttpGroup.OnErrorListener {
        private final FollowResult result;
        private final int before;

        FollowRequestListener(FollowResult result, int before) {
            this.result = result;
            this.before = before;
        }

        @Override
        public void onEnd(HttpResponse response) {
            done(response.getJSONObject().optInt("hasfollowed", before), response.getJSONObject().optString("msg"));
        }

        @Override
        public void onError(HttpError error) {
            done(before, error.getMessage());
        }

        private void done(final int after, final String msg) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    result.shown(after);
                    if (observable != null) {
                        observable.stateChanged(after, after == before);
                        observable.stateChangedWithResult(after, after == before, msg);
                    }
                }
            });
        }
    }

    public static abstract class FollowStateChangeObservable {
        /** The button was tapped; hasfollowed is the state before the tap. */
        public void click(int hasfollowed) {
        }

        public void stateChanged(int hasfollowed, boolean same) {
        }

        /** The request finished: the state now, whether it is the same as before, the server's message. */
        public void stateChangedWithResult(int hasfollowed, boolean same, String msg) {
        }
    }
}
