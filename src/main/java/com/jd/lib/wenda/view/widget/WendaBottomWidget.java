/*
 * Footer bar with write-comment, comment and like areas and a comment count. The constructor
 * inflates the footer at a fixed 43 dp height, caches its children in FooterViews and listens for
 * clicks on all three areas. onClick forwards the two comment areas to BottomClickListener.
 * bindCommentNum loads the count and its display string from an entity, and the increase and
 * decrease methods change the count by one and reformat it through renderCommentNum.
 */
package com.jd.lib.wenda.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.answeritem.AnswerCommentItemEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 底部评论
 */
public class WendaBottomWidget extends LinearLayout implements
		View.OnClickListener {
	private FooterViews views;
	private int commentCount;
	private Context context;

	public WendaBottomWidget(Context context) {
		this(context, null);
	}

	/**
	 * 评论回调
	 */
	public interface BottomClickListener {

		/**
		 * 跳转至写评论界面
		 */
		void onWriteCommentClick();

		/**
		 * 跳转至评论列表
		 */
		void onCommentClick();
	}

	private BottomClickListener clickListener;

	public WendaBottomWidget(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the root's own layout attributes are not applied; the 43
		// dp height comes from the params passed to addView.
		View view = inflater.inflate(R.layout.layout_wenda_footer, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(43));
		addView(view, layoutParams);

		if(views==null){
			views = new FooterViews();
		}

		// These lookups search the subtree just added, so the ids must exist in
		// layout_wenda_footer.
		views.rootLayout = (LinearLayout) findViewById(R.id.wenda_layout_bottom_root);
		views.writeCommentLayout = (LinearLayout) findViewById(R.id.wenda_layout_write_comment);
		views.commentLayout = (LinearLayout) findViewById(R.id.wenda_layout_comment);
		views.commentNumText = (TextView) findViewById(R.id.wenda_tv_comment_num);
		views.likeLayout = (LinearLayout) findViewById(R.id.wenda_layout_like);
		views.likeIcon = (ImageView) findViewById(R.id.wenda_iv_like);
		views.likeNumText = (TextView) findViewById(R.id.wenda_tv_like_num);

		views.writeCommentLayout.setOnClickListener(this);
		views.commentLayout.setOnClickListener(this);
		views.likeLayout.setOnClickListener(this);
	}

	public final void setClickListener(BottomClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicks are ignored until setClickListener supplies a listener.
		if (clickListener != null) {
			if (id == R.id.wenda_layout_write_comment) {
				clickListener.onWriteCommentClick();
			} else if (id == R.id.wenda_layout_comment) {
				clickListener.onCommentClick();
			}
		}
	}

	public final void increaseCommentCount() {
		commentCount += 1;
		renderCommentNum(commentCount);
	}

	public final void decreaseCommentCount() {
		// There is no lower bound, so the count can drop below zero; renderCommentNum then shows
		// 0.
		commentCount -= 1;
		renderCommentNum(commentCount);
	}

	public final void bindCommentNum(AnswerCommentItemEntity answerCommentItemEntity){
		if (answerCommentItemEntity != null) {
			commentCount = answerCommentItemEntity.commentNum;
			if (views != null && views.commentNumText != null) {
				try {
					// A count of zero or less hides the number with INVISIBLE, which keeps its
					// space. Otherwise the entity's own commentNumStr is shown, not a string built
					// from commentNum.
					if (commentCount <= 0) {
						views.commentNumText.setVisibility(View.INVISIBLE);
					} else {
						views.commentNumText.setVisibility(View.VISIBLE);
						views.commentNumText.setText(answerCommentItemEntity.commentNumStr);
					}
				} catch (NumberFormatException e) {
					views.commentNumText.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Examples: 0 hides the text, 42 shows 42, 100000 shows 99999+, and -1 stays visible showing
	 * 0. Unlike bindCommentNum, this does not null-check views.commentNumText and relies on the
	 * constructor having found it.
	 */
	private void renderCommentNum(int commentNum) {
		commentCount = commentNum;

		if (commentCount == 0) {
			views.commentNumText.setVisibility(View.INVISIBLE);
		} else {
			views.commentNumText.setVisibility(View.VISIBLE);
			String text;
			if (commentCount > 99999) {
				text = "99999+";
			} else if (commentCount <= 0) {
				text = "0";
			} else {
				text = String.valueOf(commentCount);
			}

			views.commentNumText.setText(text);
		}
	}

	public final class FooterViews {
		public LinearLayout rootLayout;
		public LinearLayout writeCommentLayout;
		public LinearLayout commentLayout;
		public TextView commentNumText;
		public LinearLayout likeLayout;
		public ImageView likeIcon;
		public TextView likeNumText;
	}
}
