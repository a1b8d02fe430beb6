/*
 * Handles a tap on the fail view's retry button by reloading page one through the owner's page
 * loader, if one is set.
 */
package com.jd.lib.wenda.model.list;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final PageLoadCallback callback;

    RetryClickListener(PageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (callback.owner.pageLoader != null) {
            callback.owner.pageLoader.showPageOne();
        }
    }
}
