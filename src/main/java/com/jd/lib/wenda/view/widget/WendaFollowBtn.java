/*
 * Shows a follow toggle for one question as two stacked icons, one visible at a time, and turns a
 * click into a follow request. bind stores the page, question id and listener, then setFollowed
 * picks the icon. onClick tells the listener the target state, then passes the current state to a
 * reused FollowRequest with a FollowCallback. Clicks less than two seconds apart are dropped.
 */
package com.jd.lib.wenda.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.data.request.FollowRequest;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 提问关注按钮
 */
public class WendaFollowBtn extends FrameLayout implements View.OnClickListener {

    private ImageView unfollowedIcon;
    private ImageView followedIcon;

    private String wendaId;
    private boolean followed;
    private BaseActivity activity;
    FollowListener listener;
    /**
     * Time of the latest tap, whether accepted or not; starting at zero lets the first click
     * through.
     */
    private long lastClickTime = 0;
    private FollowRequest followRequest;

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the ones it needs.
     */
    public static class FollowListener {
        /**
         * 关注状态变化
         */
        public void onFollowStateChanged(int targetState) {
        }

        /**
         * 关注请求返回结果
         */
        public void onFollowResult(boolean success, String errorMessage) {
        }
    }

    public WendaFollowBtn(@NonNull Context context) {
        super(context);
        initViews();
    }

    public WendaFollowBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WendaFollowBtn(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Both icons share this size and overlap in the frame; until bind runs, the followed icon
        // shows.
        FrameLayout.LayoutParams layoutParams = new LayoutParams(DPIUtil.getWidthByDesignValue720(120), DPIUtil.getWidthByDesignValue720(42));

        unfollowedIcon = new ImageView(getContext());
        unfollowedIcon.setImageResource(R.drawable.wenda_question_guanzhu);
        unfollowedIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        followedIcon = new ImageView(getContext());
        followedIcon.setImageResource(R.drawable.answer_followed);
        followedIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        unfollowedIcon.setVisibility(INVISIBLE);
        followedIcon.setVisibility(VISIBLE);
        addView(unfollowedIcon, layoutParams);
        addView(followedIcon, layoutParams);

        setOnClickListener(this);
    }

    /**
     * 绑定页面、问题id、关注状态和回调
     */
    public final void bind(BaseActivity activity, String wendaId, boolean followedState, FollowListener listener) {
        this.activity = activity;
        this.wendaId = wendaId;
        this.listener = listener;

        setFollowed(followedState);
    }

    /**
     * 手动切换关注状态
     */
    public final void setFollowed(boolean followed) {
        // Only the flag and the icons change here; no request is sent.
        this.followed = followed;
        if (followed) {
            followedIcon.setVisibility(VISIBLE);
            unfollowedIcon.setVisibility(GONE);
        } else {
            followedIcon.setVisibility(GONE);
            unfollowedIcon.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // The time is stored even for dropped taps, so steady tapping keeps the window open: with
        // taps at 0, 1500 and 3000 ms only the first goes through, since each gap is 1500 ms.
        if (currentTimeMillis - lastClickTime < 2000) {
            // Too often
            lastClickTime = currentTimeMillis;
        } else {
            lastClickTime = currentTimeMillis;
            if (listener != null) {
                // Target state is 1 when not yet followed and 0 when followed; it is sent before
                // the request and leaves the followed flag unchanged.
                listener.onFollowStateChanged(this.followed ? 0 : 1);
            }
            // One request object is made on the first click and reused after.
            if (followRequest == null) {
                followRequest = new FollowRequest();
            }
            // Activity and id come from bind and are null if bind was never called.
            followRequest.requestFollow(activity, wendaId, followed, new FollowCallback(this, view));
        }
    }
}
