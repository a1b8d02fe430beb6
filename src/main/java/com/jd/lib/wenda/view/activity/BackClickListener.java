/*
 * Back button handler for WenDaMyFollowActivity that routes the click through onBackPressed, the
 * same path the system back key takes.
 */
package com.jd.lib.wenda.view.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final WenDaMyFollowActivity activity;

    BackClickListener(WenDaMyFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
