// Stand-in for the host SDK's follow button (absent here): shows 关注 / 已关注 for an author and, on a
// tap, follows or unfollows through its CustomFollowUtil; setFollow with a listener also registers
// that listener for the author's follow changes.
package com.weltetia.common.widget.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class FXUnifyFollowBtn extends TextView implements View.OnClickListener {

    public CustomFollowUtil customFollowUtil = new CustomFollowUtil();
    private FollowObservableManager.FollowListener listener;
    private String authorId;
    private int hasfollowed;

    public FXUnifyFollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 3, padding, padding / 3);
        setOnClickListener(this);
        setFollow(null, 0, null);
    }

    public void setFollow(Activity activity, int hasfollowed, String authorId, boolean b,
                          FollowObservableManager.FollowListener listener) {
        FollowObservableManager.unregister(this.listener);
        this.listener = listener;
        FollowObservableManager.register(listener);
        setFollow(activity, hasfollowed, authorId);
    }

    public void setFollow(Activity activity, int hasfollowed, String authorId) {
        this.hasfollowed = hasfollowed;
        this.authorId = authorId;
        setText(hasfollowed == 1 ? "已关注" : "关注");
        setTextColor(hasfollowed == 1 ? Color.parseColor("#8c8c8c") : Color.WHITE);
        setBackgroundColor(hasfollowed == 1 ? Color.parseColor("#eeeeee") : Color.parseColor("#f23030"));
    }

    @Override
    public void onClick(View v) {
        if (authorId != null) {
            final String id = authorId;
            customFollowUtil.toggle(id, hasfollowed, new CustomFollowUtil.FollowResult() {
                @Override
                public void shown(int after) {
                    setFollow(null, after, id);
                    FollowObservableManager.notifyState(id, after);
                }
            });
        }
    }
}
