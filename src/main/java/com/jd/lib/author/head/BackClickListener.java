/*
 * Back button handler that passes a click to the activity's back handling through the views
 * holder.
 */
package com.jd.lib.author.head;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final AuthorHeadViews holder;

    BackClickListener(AuthorHeadViews holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.activity.onBackPressed();
    }
}
