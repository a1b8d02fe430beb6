/*
 * Row model that holds only a post title, shown as the TYPE_POST row of the answer detail list.
 */
package com.jd.lib.wenda.model.entity.answeritem;

/**
 * 帖子标题
 */
public class AnswerPostItemEntity extends BaseItemEntity {
    public String title;

    public AnswerPostItemEntity(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        return TYPE_POST;
    }
}
