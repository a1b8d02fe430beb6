/*
 * Static marker of what triggered the next refresh; the default is the pull-down value.
 */
package com.jd.lib.hot.model;

/**
 * 刷新来源 类型
 */
public final class RefreshReason {

    public static int reason = 589825;
}
