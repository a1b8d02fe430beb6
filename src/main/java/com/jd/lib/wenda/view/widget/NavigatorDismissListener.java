/*
 * Dismiss listener that NavigatorPopup attaches to its popup window when it first builds it,
 * keeping a reference to that popup.
 */
package com.jd.lib.wenda.view.widget;

import android.widget.PopupWindow;

final class NavigatorDismissListener implements PopupWindow.OnDismissListener {
	final NavigatorPopup owner;

	NavigatorDismissListener(NavigatorPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {

	}
}
