package com.jd.lib.hot.item;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录每个Item是否已浏览
 */
public final class ViewedItemSet {

    /**
     * 是否已浏览的集合
     */
    private Set<String> items = new HashSet<>();
    /**
     * 实例
     */
    private static ViewedItemSet instance;

    private ViewedItemSet() {
    }

    /**
     * 标记为已浏览
     *
     * @param id ID
     */
    public final void markViewed(String id) {
        if (items != null) {
            items.add(id);
        }
    }

    /**
     * 获取实例
     *
     * @return ViewedItemSet {@link ViewedItemSet#instance}
     */
    public static ViewedItemSet getInstance() {
        // Created lazily on first call. The set lives as long as the process and only grows, since
        // no id is ever removed.
        if (instance == null) {
            instance = new ViewedItemSet();
        }
        return instance;
    }

    /**
     * 判断该Item是否被浏览过
     *
     * @param id ID
     * @return 是否浏览过
     */
    public final boolean isViewed(String id) {
        // Any id never passed to markViewed reports false.
        return items != null ? items.contains(id) : false;
    }
}
