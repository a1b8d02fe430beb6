// Stand-in for the host SDK's author follow button (absent here): shows "关注"/"已关注" and, on a
// tap, follows or unfollows the author through the server (jdDiscoveryFollow: authorId, follow
// 1/0), then shows the state the server returns and tells the observable.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class FaXianFollowBtn extends FrameLayout implements View.OnClickListener {

    protected View follow;
    protected View followed;
    private String authorId;
    private int hasFollowed;
    private boolean requesting;
    private CustomFollowUtil.FollowStateChangeObservable observable;

    public FaXianFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        follow = label(context, "关注", Color.RED);
        followed = label(context, "已关注", Color.GRAY);
        addView(follow);
        addView(followed);
        setOnClickListener(this);
        setNoFollow();
    }

    private static TextView label(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** Binds the author and the current state (1 followed). */
    public void setFollow(String authorId, int hasFollowed) {
        this.authorId = authorId;
        this.hasFollowed = hasFollowed;
        if (hasFollowed == 1) {
            setFollowed();
        } else {
            setNoFollow();
        }
    }

    public void setOnFollowStateChangeObservable(CustomFollowUtil.FollowStateChangeObservable observable) {
        this.observable = observable;
    }

    public void setNoFollow() {
        follow.setVisibility(VISIBLE);
        followed.setVisibility(GONE);
    }

    public void setFollowed() {
        follow.setVisibility(GONE);
        followed.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (authorId == null || requesting) {
            return;
        }
        requesting = true;
        if (observable != null) {
            observable.click(hasFollowed);
        }
        int target = hasFollowed == 1 ? 0 : 1;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("jdDiscoveryFollow");
        setting.putJsonParam("authorId", authorId);
        setting.putJsonParam("follow", target);
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {
            }

            @Override
            public void onEnd(HttpResponse response) {
                done(response.getJSONObject().optInt("hasfollowed", hasFollowed), response.getJSONObject().optString("msg"));
            }

            @Override
            public void onError(HttpError error) {
                done(hasFollowed, error.getMessage());
            }
        });
        new HttpGroup().add(setting);
    }

    /** On the UI thread: shows the state the server returned and tells the observable. */
    private void done(final int after, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                boolean same = after == hasFollowed;
                setFollow(authorId, after);
                if (observable != null) {
                    observable.stateChanged(after, same);
                    observable.stateChangedWithResult(after, same, msg);
                }
            }
        });
    }
}
