/*
 * Sends clicks on the authors page's title bar back button to the activity's back handling.
 */
package com.jd.lib.meme.search;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final SearchAuthorsActivity activity;

    BackClickListener(SearchAuthorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
