/*
 * Posted by WendaTitleWidget to split an entry's title across two text views, using the first
 * view's measured width as the limit. A title that fits hides the second view; a longer one is cut
 * where breakText says the width runs out.
 */
package com.jd.lib.wenda.view.widget;

import android.text.TextPaint;
import android.view.View;

import com.jd.lib.wenda.model.entity.WenDaEntity;

final class TitleUpdateTask implements Runnable {
	final WendaTitleWidget owner;
	final WenDaEntity.Entity entity;

	TitleUpdateTask(WendaTitleWidget owner, WenDaEntity.Entity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public final void run() {
		if (entity != null) {
			if (owner.title1View != null) {
				// If the view is still unmeasured, the width is 0 and breakText fits no
				// characters, leaving the first line empty and the whole title on the second.
				int width = owner.title1View.getMeasuredWidth();
				TextPaint textPaint = owner.title1View.getPaint();
				String total = entity.title;
				float measureText = textPaint.measureText(total);
				if (measureText <= width) {
					owner.title1View.setText(total);
					owner.title2View.setVisibility(View.GONE);
				} else {
					int count = textPaint.breakText(total, true, width, null);
					String line1 = total.substring(0, count);
					owner.title1View.setText(line1);
					String line2 = total.substring(count);
					owner.title2View.setText(line2);
					owner.title2View.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
