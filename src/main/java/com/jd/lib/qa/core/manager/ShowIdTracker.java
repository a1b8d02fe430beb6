package com.jd.lib.qa.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.qa.view.activity.QuestionEditorActivity;

import java.util.LinkedHashSet;

/**
 * The questions shown on this visit of the Q&A screen, sent with each feed request as showIds so
 * that a refresh brings only what is new. The entrance question (the one the screen was opened
 * from) counts as shown.
 */
public final class ShowIdTracker {
    private static final ShowIdTracker INSTANCE = new ShowIdTracker();
    private final LinkedHashSet<String> ids = new LinkedHashSet<>();
    private String entranceId;

    public static ShowIdTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String id) {
        if (!TextUtils.isEmpty(id)) {
            ids.add(id);
        }
    }

    public synchronized String getShowIds() {
        LinkedHashSet<String> all = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(entranceId)) {
            all.add(entranceId);
        }
        all.addAll(ids);
        return TextUtils.join(",", all);
    }

    /** Told the number of new questions each refresh brought; the rows shown add their ids themselves. */
    public void onRefreshSize(int size) {
    }

    public synchronized void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    /** The "+" button opens the question editor. */
    public void bindAddButton(final Activity activity, View addButton) {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, QuestionEditorActivity.class));
            }
        });
    }

    public synchronized void clear() {
        ids.clear();
        entranceId = null;
    }
}
