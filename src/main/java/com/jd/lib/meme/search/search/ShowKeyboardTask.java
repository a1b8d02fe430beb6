/*
 * Runnable that asks the device helper to show the soft keyboard for the title view's search input
 * when it runs.
 */
package com.jd.lib.meme.search.search;

import com.weltetia.common.widget.custom.contentutils.DeviceUtil;

/**
 * 在适当的实际请求键盘弹出
 */
final class ShowKeyboardTask implements Runnable {

    final private SearchTitleView titleView;

    ShowKeyboardTask(SearchTitleView titleView){
        this.titleView = titleView;
    }

    @Override
    public final void run() {
        DeviceUtil.showSoftInput(titleView.searchInput);
    }
}
