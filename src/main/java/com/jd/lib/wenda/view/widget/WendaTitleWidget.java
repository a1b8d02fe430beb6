/*
 * Inflates a tag and a two-line title into a container and fills them from a list entry. bindTitle
 * sets the tag at once, using a fixed fallback when the entry's tip is null or empty, and posts a
 * TitleUpdateTask for the title split.
 */
package com.jd.lib.wenda.view.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.jd.lib.wenda.model.entity.WenDaEntity;

public final class WendaTitleWidget {
	private TextView tagView;
	TextView title1View, title2View;

	public WendaTitleWidget(LinearLayout container) {
		LayoutInflater.from(container.getContext()).inflate(R.layout.layout_wenda_list_title, container, true);
		tagView = (TextView) container.findViewById(R.id.top_tag);
		title1View = (TextView) container.findViewById(R.id.top_title1);
		title2View = (TextView) container.findViewById(R.id.top_title2);
	}

	public final void bindTitle(WenDaEntity.Entity e) {
		if (tagView != null) {
			// Posted rather than run now, so title1View can have a measured width by the time the
			// split runs.
			tagView.post(new TitleUpdateTask(this, e));
			String tag = e.tip;
			if (TextUtils.isEmpty(tag)) {
				tag = "今日最热";
			}
			tagView.setText(tag);
		}
	}
}
