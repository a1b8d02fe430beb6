/*
 * Runs in the background and sends one click event for a key, carrying every id that ClickTracker
 * gathered for it since the last report.
 */
package com.jd.lib.wenda.model.list;

import android.content.Context;

import com.weltetia.common.task.Productor;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ClickReportTask implements Productor<Void> {
    final ClickTracker tracker;
    final String key;
    final Context context;
    final String pageId;
    final String pageParam;

    ClickReportTask(ClickTracker tracker, String key, Context context, String pageId, String pageParam) {
        this.tracker = tracker;
        this.key = key;
        this.context = context;
        this.pageId = pageId;
        this.pageParam = pageParam;
    }

    @Override
    public final Void run() {
        // takeJoined also removes the ids, so a null here means nothing was gathered and no event
        // is sent.
        String source = tracker.takeJoined(key);
        if (source != null) {
            JDMtaUtils.onClickWithPageId(context, key, pageId, source, pageParam);
        }
        return null;
    }
}
