package com.jd.lib.qa.core.manager;

import android.os.Bundle;

import com.weltetia.common.widget.custom.CustomMtaUtil;

import java.util.HashMap;

/**
 * Knows the tab being shown and the titles of the tabs seen, for the page params of the Q&A
 * reports: zuhe(tab id, tab title).
 */
public final class QAExposureTracker {
    private static final QAExposureTracker INSTANCE = new QAExposureTracker();
    private final HashMap<String, String> titles = new HashMap<>();
    private String currentId;
    private String currentTitle;

    public static QAExposureTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentTab(String id, String title) {
        currentId = id;
        currentTitle = title;
        titles.put(id, title);
    }

    public String getCurrentPageParam() {
        return CustomMtaUtil.zuhe(currentId, currentTitle);
    }

    /** The page param of the tab whose feed fragment has these arguments ("id"). */
    public String getPageParam(Bundle fragmentArgs) {
        String id = fragmentArgs == null ? null : fragmentArgs.getString("id");
        return CustomMtaUtil.zuhe(id, titles.get(id));
    }

    public void reset() {
        titles.clear();
        currentId = null;
        currentTitle = null;
    }
}
