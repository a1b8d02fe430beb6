package com.jd.lib.wenda.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

/**
 * The whole body of discoveryQuestionList: a page of questions, each with its tip and newest
 * answer.
 */
public class WenDaEntity {
    public String code;
    public String offset;
    public String requestTime;
    public List<Entity> list;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public static class Entity {
        public String id;
        public String title;
        public String tip;
        public String answerNum;
        public String followNum;
        public JumpEntity jump;
        public Answer answer;

        public static class Answer {
            public String id;
            public String text;
            public String authorName;
            public JumpEntity jump;
        }
    }
}
