package com.jd.lib.wenda.model.list;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.task.TaskManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects clicked ids per key and reports them in batches.
 */
public final class ClickTracker {
    private ConcurrentHashMap<String, Set<String>> cache;
    private static ClickTracker instance;

    private ClickTracker() {
        cache = new ConcurrentHashMap<>();
    }

    public static synchronized ClickTracker getInstance() {
        if (instance == null) {
            instance = new ClickTracker();
        }
        return instance;
    }

    public final void addItem(String key, String id) {
        if (!TextUtils.isEmpty(id)) {
            Set<String> value;

            // Get-or-create and the add run under the lock so that two callers can't install
            // separate sets for one key, and no id goes into a set that takeJoined has removed.
            synchronized (this) {
                value = cache.get(key);
                if (value == null) {
                    // Keeps first-click order; repeated ids and empty ids are ignored.
                    value = Collections.synchronizedSet(new LinkedHashSet<String>());
                    cache.put(key, value);
                }

                if (!value.contains(id)) {
                    value.add(id);
                }
            }
        }
    }

    // Removes the collected ids for the key and joins at most 500 of them with '_'.
    final String takeJoined(String key) {
        Set<String> value;

        // The key is removed under the same lock, so ids added afterwards start a new set for the
        // next report, and the removed set, never empty, is no longer changed.
        synchronized (this) {
            value = cache.get(key);
            if (value == null) {
                return null;
            }
            cache.remove(key);
        }

        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = value.iterator();
        int count = 0;

        // Ids after the first 500 are discarded along with the removed set.
        while (iterator.hasNext() && count < 500) {
            builder.append(iterator.next()).append('_');
            count++;
        }

        // Drops the trailing separator: ids a, b, c give "a_b_c".
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    public final void reportClick(Context context, String key, String pageId, String pageParam) {
        // The ids are taken when the task runs, not when it is queued.
        TaskManager.executeTask(new ClickReportTask(this, key, context, pageId, pageParam), null);
    }
}
