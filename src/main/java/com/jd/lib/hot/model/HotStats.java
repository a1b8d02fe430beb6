/*
 * Static mutable values shared by hot-feed components: scroll depth and the latest click token.
 */
package com.jd.lib.hot.model;

/**
 * <!--放一些临时型数据-->
 */
public final class HotStats {

    public static int scrollDepth = 0;//滑动进度统计

    public static String clickToken = "";
}
