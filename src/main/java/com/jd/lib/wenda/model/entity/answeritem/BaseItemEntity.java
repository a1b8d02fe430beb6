/*
 * Base of every answer detail row; getItemType returns one of the eight TYPE_ constants (0 to 7),
 * and AnswerAdapter uses that value directly as the RecyclerView view type.
 */
package com.jd.lib.wenda.model.entity.answeritem;

/**
 * 回答详情列表的一行
 */
public abstract class BaseItemEntity {
    public static final int TYPE_Q = 0;
    public static final int TYPE_POST = 1;
    public static final int TYPE_AUTHOR = 2;
    public static final int TYPE_TEXT1 = 3;
    public static final int TYPE_PRODUCT3 = 4;
    public static final int TYPE_IMG16 = 5;
    public static final int TYPE_VIDEO7 = 6;
    public static final int TYPE_COMMENT = 7;

    public abstract int getItemType();
}
