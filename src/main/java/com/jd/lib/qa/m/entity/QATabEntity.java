/*
 * Holds the tab list response: a code plus the channels, each with an id and a title.
 */
package com.jd.lib.qa.m.entity;

import java.util.List;

/**
 * Tab栏数据实体
 */
public class QATabEntity {
    public String code;
    //频道列表
    public List<IndexBanner> indexBanner;

    public static class IndexBanner {
        //频道id
        public String id;
        //频道名
        public String title;
    }
}
