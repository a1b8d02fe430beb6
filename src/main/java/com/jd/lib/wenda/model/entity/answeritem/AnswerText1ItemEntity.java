/*
 * Row model for one plain text block; content is stored as given and shown as the TYPE_TEXT1 row.
 */
package com.jd.lib.wenda.model.entity.answeritem;

/**
 * 文本块
 */
public class AnswerText1ItemEntity extends BaseItemEntity {
    public String content;

    public AnswerText1ItemEntity(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return TYPE_TEXT1;
    }
}
