/*
 * Top-button listener for WenDaMyFollowActivity that refreshes the follow adapter's tips on a
 * click and does nothing when the button is shown.
 */
package com.jd.lib.wenda.view.activity;

import com.weltetia.common.widget.custom.CustomTopButton;

final class TopButtonClickListener implements CustomTopButton.ITopButtonListener {
    final WenDaMyFollowActivity activity;

    TopButtonClickListener(WenDaMyFollowActivity activity) {
        this.activity = activity;
    }

    public final void onClick(int index) {
        // The adapter stays null until the loader's first createAdapter call.
        if (activity.followAdapter != null) {
            activity.followAdapter.updateTips();
        }
    }

    @Override
    public final void onShow() {

    }
}
