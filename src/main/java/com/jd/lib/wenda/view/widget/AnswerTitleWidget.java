/*
 * Inflates a two-line title into a container and splits a question or post title across the two
 * text views by pixel width. Both bind methods feed layoutTitle, which hides the overflow line
 * when the title fits.
 */
package com.jd.lib.wenda.view.widget;

import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.answeritem.AnswerPostItemEntity;
import com.jd.lib.wenda.model.entity.answeritem.AnswerQItemEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class AnswerTitleWidget {
	private TextView questionTitleView, overflowTitleView;
	/**
	 * Limit for the first line: the screen width minus three dp insets, each converted to pixels
	 * separately. It is computed once per widget.
	 */
	private final int titleWidth = DPIUtil.getWidth() - DPIUtil.dip2px(20.5f) - DPIUtil.dip2px(30.0f) - DPIUtil.dip2px(3);

	public AnswerTitleWidget(LinearLayout container) {
		LayoutInflater.from(container.getContext()).inflate(R.layout.layout_answer_title, container, true);
		questionTitleView = (TextView) container.findViewById(R.id.top_title1);
		overflowTitleView = (TextView) container.findViewById(R.id.top_title2);
	}

	public final void bindQuestion(AnswerQItemEntity q) {
		if (q != null) {
			// 设置标题
			layoutTitle(q.title);
		}
	}

	public final void bindPost(AnswerPostItemEntity p) {
		if (p != null) {
			// 设置标题
			layoutTitle(p.title);
		}
	}

	private void layoutTitle(String title) {
		if (questionTitleView != null) {
			TextPaint textPaint = questionTitleView.getPaint();
			float measureText = textPaint.measureText(title);
			// Example: with titleWidth at 300 px, a title measuring 280 px goes whole into the
			// first view. A title measuring 420 px is cut at the count breakText returns, which is
			// the number of leading chars that fit in 300 px, and the rest goes unmeasured into
			// the overflow view.
			if (measureText <= titleWidth) {
				questionTitleView.setText(title);
				overflowTitleView.setVisibility(View.GONE);
			} else {
				int count = textPaint.breakText(title, true, titleWidth, null);
				String line1 = title.substring(0, count);
				questionTitleView.setText(line1);
				String line2 = title.substring(count);
				overflowTitleView.setText(line2);
				overflowTitleView.setVisibility(View.VISIBLE);
			}
		}
	}
}
