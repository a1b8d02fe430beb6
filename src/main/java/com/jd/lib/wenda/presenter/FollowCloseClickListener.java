/*
 * Click listener whose only effect is calling the adapter's hide, whatever view it is attached to.
 */
package com.jd.lib.wenda.presenter;

import android.view.View;

final class FollowCloseClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;

    FollowCloseClickListener(FollowListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.hide();
    }
}
