/*
 * Click handler for the question page's title back view that calls
 * WenDaQuestionActivity.onTitleBack.
 */
package com.jd.lib.wenda.view.activity;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
    final WenDaQuestionActivity activity;

    TitleBackClickListener(WenDaQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTitleBack();
    }
}
