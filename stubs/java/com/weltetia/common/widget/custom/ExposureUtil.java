// Stand-in for the host SDK's exposure collector: records per key (each once); get hands them over joined and clears them.
package com.weltetia.common.widget.custom;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ExposureUtil {

    private static final ExposureUtil INSTANCE = new ExposureUtil();

    private final Map<String, Set<String>> records = new HashMap<>();

    public static ExposureUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void add(String key, String record) {
        Set<String> set = records.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            records.put(key, set);
        }
        set.add(record);
    }

    public synchronized String get(String key) {
        Set<String> set = records.remove(key);
        return set == null ? "" : TextUtils.join(",", set);
    }
}
