/*
 * Resume listener that removes itself from its activity the first time onResume fires. It runs
 * only once per registration and does nothing else.
 */
package com.jd.lib.wenda.question;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.frame.IResumeListener;

/**
 * 移除监听
 */
final class UnregisterOnResume implements IResumeListener {

    private final BaseActivity activity;

    UnregisterOnResume(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResume() {
        if (activity != null) {
            activity.removeResumeListener(this);
        }
    }
}
