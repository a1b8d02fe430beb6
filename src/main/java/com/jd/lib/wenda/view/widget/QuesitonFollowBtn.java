/*
 * Follow toggle for a question, drawn as two 60 by 21 dp images stacked in a FrameLayout with one
 * shown at a time. bind supplies the page, the question id and the starting state. A click sends a
 * follow request that carries the current state and a FollowCallback, whose posted tasks later
 * disable, re-enable and update this button.
 */
package com.jd.lib.wenda.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.question.LikeRequester;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class QuesitonFollowBtn extends FrameLayout implements
		View.OnClickListener {
	public ImageView followView;
	public ImageView followedView;
	/**
	 * Current state. It is sent with each request and changed only by updateFollowState.
	 */
	private boolean following;
	private String questionId;
	private LikeRequester followRequester;
	private BaseActivity activity;

	public QuesitonFollowBtn(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		LayoutParams face = new LayoutParams(DPIUtil.dip2px(60), DPIUtil.dip2px(21));
		followView = new ImageView(getContext());
		followView.setImageResource(R.drawable.answer_follow);
		followView.setScaleType(ImageView.ScaleType.FIT_XY);
		followedView = new ImageView(getContext());
		followedView.setImageResource(R.drawable.answer_followed);
		followedView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Until bind or updateFollowState runs, the followed image shows.
		followView.setVisibility(View.INVISIBLE);
		followedView.setVisibility(View.VISIBLE);
		addView(followView, face);
		addView(followedView, face);
		setOnClickListener(this);
	}

	/**
	 * Gives the button its page and question, and shows the given state.
	 */
	public final void bind(BaseActivity activity, String questionId, boolean followed) {
		this.activity = activity;
		this.questionId = questionId;
		updateFollowState(followed);
	}

	public final void updateFollowState(boolean result) {
		this.following = result;
		if (result) {
			followedView.setVisibility(View.VISIBLE);
			followView.setVisibility(View.GONE);
		} else {
			followedView.setVisibility(View.GONE);
			followView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (followRequester == null) {
			followRequester = new LikeRequester();
		}
		// Sends the activity and questionId set by bind, so bind should run before the first
		// click. The clicked view v gives the callback its toast context.
		LikeRequester.requestLike(activity, questionId, following, new FollowCallback(this, v));
	}

}
