/*
 * Click handler that sends a view click to QAActivity.onBackPressed, so the click follows that
 * activity's back handling.
 */
package com.jd.lib.qa.view.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener{
    final QAActivity activity;

    BackClickListener(QAActivity qaActivity) {
        this.activity = qaActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
