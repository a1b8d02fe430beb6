/*
 * Click handler that shows or closes a menu popup at an anchor view. The first click with a
 * non-empty icon list builds the menu once: one row per icon with its title and a divider, wrapped
 * in a JDPopupWindow. Later clicks reuse that menu. Each click notifies the pre-show listener only
 * while the popup is closed, then shows or closes the popup.
 */
package com.jd.lib.wenda.view.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.meme.R;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.widget.popupwindow.JDPopupWindow;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 点击锚点视图时显示或关闭的导航菜单弹窗
 */
public final class NavigatorPopup implements View.OnClickListener {
	private BaseActivity activity;
	private JDPopupWindow popupWindow;
	private View anchorView;
	private View.OnClickListener itemClickListener;
	private View contentView;
	private List<Integer> icons;
	private PreShowListener preShowListener;

	public static interface PreShowListener {
		/**
		 * 弹窗显示前触发
		 */
		void onBeforeShow();
	}

	private List<Integer> titles;

	public NavigatorPopup(BaseActivity activity, View anchorView, List<Integer> icons, List<Integer> titles, View.OnClickListener itemClickListener) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.icons = icons;
		this.titles = titles;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public final void onClick(View v) {
		if (icons != null && icons.size() > 0) {
			if (contentView == null) {
				contentView = ImageUtil.inflate(R.layout.product_detail_navigator, null);
				LinearLayout l_layout_1 = (LinearLayout) contentView.findViewById(R.id.l_layout_1);
				// Divider params are full width and one pixel high, with a right margin of 20
				// design units. One instance is shared by every divider.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						1);
				layoutParams.setMargins(0, 0, DPIUtil.getWidthByDesignValue720(20), 0);
				for (int i = 0; i < icons.size(); i++) {
					View view = ImageUtil.inflate(R.layout.message_center_navigator_item, null);

					if (view != null) {
						ImageView imgView = (ImageView) view.findViewById(R.id.img_1);
						imgView.setImageResource(icons.get(i));
						TextView tv = (TextView) view.findViewById(R.id.txt_1);
						// titles is read at the same index as icons, so it needs at least as many
						// entries.
						tv.setText(titles.get(i));

						l_layout_1.addView(view);
						ImageView line = new ImageView(activity);
						line.setBackgroundColor(Color.parseColor("#515358"));
						// A divider follows every row, the last one included.
						l_layout_1.addView(line, layoutParams);
						// The tag carries the row's index, which is how itemClickListener, shared
						// by all rows, can tell which row was tapped.
						view.setTag(i);
						view.setOnClickListener(itemClickListener);
					}
				}

				popupWindow = new JDPopupWindow(activity);
				popupWindow.addContent(contentView);
				popupWindow
						.setOnDismissListener(new NavigatorDismissListener(this));
			}
			if(preShowListener != null){
				// Skipped while the popup is showing, so the listener hears only about clicks made
				// while it is closed.
				if(!popupWindow.isShowing()){
					preShowListener.onBeforeShow();
				}
			}
			// 显示或关闭弹窗
			popupWindow.showOrClose(anchorView,
					-(popupWindow.getWidth()
							- DPIUtil
							.getWidthByDesignValue720(16)
							- anchorView.getWidth()),
					-DPIUtil.getWidthByDesignValue720(16));
		}
	}

	/**
	 * Returns null until a click with a non-empty icon list has built the popup.
	 */
	public final JDPopupWindow getPopupWindow() {
		return popupWindow;
	}

	public final void setPreShowListener(PreShowListener preShowListener) {
		this.preShowListener = preShowListener;
	}
}
