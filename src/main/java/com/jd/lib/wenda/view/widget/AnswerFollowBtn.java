/*
 * Replaces the inherited follow button's content with a local layout and keeps its background
 * transparent in both follow states. The constructor removes the children the parent class
 * created, inflates layout_answer_follow, and points the inherited follow and followed fields at
 * the new views.
 */
package com.jd.lib.wenda.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.jd.lib.meme.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.custom.FaXianFollowBtn;

public class AnswerFollowBtn extends FaXianFollowBtn {
	public AnswerFollowBtn(Context context) {
		this(context, null);
	}

	public AnswerFollowBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		removeAllViews();
		// inflate 一个本地layout
		inflate(context);
	}

	private void inflate(Context context) {
		View v = ImageUtil.inflate(context, R.layout.layout_answer_follow, null);
		follow = v.findViewById(R.id.follow);
		followed = v.findViewById(R.id.followed);
		addView(v);
	}

	@Override
	public void setNoFollow() {
		super.setNoFollow();
		// Runs after the inherited call so this background replaces any background that call sets.
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void setFollowed() {
		super.setFollowed();
		setBackgroundColor(Color.TRANSPARENT);
	}
}
