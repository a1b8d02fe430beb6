/*
 * Row model for the quoted question at the top of an answer detail list; the constructor stores
 * the id, title, answer-count text and jump target as passed, with no parsing.
 */
package com.jd.lib.wenda.model.entity.answeritem;

import com.weltetia.common.entity.JumpEntity;

/**
 * 引证问题
 */
public class AnswerQItemEntity extends BaseItemEntity {
    public String questionId;
    public String title;
    public String answerNum;
    public JumpEntity jump;

    public AnswerQItemEntity(String questionId, String title, String answerNum, JumpEntity jump) {
        this.questionId = questionId;
        this.title = title;
        this.answerNum = answerNum;
        this.jump = jump;
    }

    @Override
    public int getItemType() {
        return TYPE_Q;
    }
}
