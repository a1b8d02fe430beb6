// Stand-in for the host SDK's author follow button (absent here): shows "关注"/"已关注" and, on a
// tap, follows or unfollows the author through CustomFollowUtil's request, then shows the state
// the server returns and tells the observable.
package com.weltetia.common.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FaXianFollowBtn extends FrameLayout implements View.OnClickListener {

    protected View follow;
    protected View followed;
    private String authorId;
    private int hasFollowed;
    private boolean requesting;
    private final CustomFollowUtil followUtil = new CustomFollowUtil();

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
        followUtil.setOnFollowStateChangeObservable(observable);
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
        followUtil.toggle(authorId, hasFollowed, new CustomFollowUtil.FollowResult() {
            @Override
            public void shown(int after) {
                requesting = false;
                setFollow(authorId, after);
            }
        });
    }
}
